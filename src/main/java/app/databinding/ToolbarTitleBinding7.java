/*
 * Binds one String variable, title, to a TextView in a toolbar layout. The public constructor maps
 * four slots: the root Toolbar at 0, the title view at 1 and two views found by id at 2 and 3.
 * Slots 2, 3 and 0 go to TitleToolbarBinding2, and the title view stays here. setTitle stores the
 * value and sets bit 0x1. executeBindings writes the text when 0x1 or the full-rebind bit 0x2 is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ToolbarTitleBinding7 extends TitleToolbarBinding2 {
    /** Value of the bindable variable title, kept here because the parent binding has no field for it. */
    private java.lang.String title;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: 2 is a ConstraintLayout, 3
        // an ImageView.
        VIEWS_WITH_IDS.put(R.id.cl_toolbar, 2);
        VIEWS_WITH_IDS.put(R.id.iv_close, 3);
    }

    // views
    @NonNull
    private final TextView titleView;
    // bit 0x1: title changed, bit 0x2: full rebind
    private long dirtyFlags = -1L;

    public ToolbarTitleBinding7(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private ToolbarTitleBinding7(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ImageView) bindings[3], (Toolbar) bindings[0]);
        this.titleView = (TextView) bindings[1];
        // Clears the tags on both bound views once the bindings array has been read.
        this.titleView.setTag(null);
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them, dropping any pending 0x1, since a
                // full pass writes the title anyway.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 54 is the same id that setTitle reports. Other ids return false with no effect, and a
        // non-String value throws ClassCastException.
        if (54 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable final java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a setTitle during the write sets the flags
            // again and schedules another pass.
            this.dirtyFlags = 0;
        }
        final java.lang.String titleText = this.title;

        if ((dirtyFlags & 0x3L) != 0) {

            // For example, after setTitle("Inbox") the snapshot is 0x1 and 0x1 & 0x3 is nonzero,
            // so the view gets Inbox. Right after construction the snapshot is 0x2, and a null
            // title is passed.
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
    }
}
