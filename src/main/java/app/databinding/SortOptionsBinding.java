/*
 * Concrete binding for a sort options dialog: an included dialog toolbar on top and two rows, each
 * a box with a text and an icon, passed to InfoCardBinding. The one variable, a title string, is
 * stored here by setTitle. It is pushed into the included toolbar during executeBindings. In
 * mDirtyFlags, 0x1 marks a toolbar change, 0x2 a new title and 0x4 a full invalidation; only 0x2
 * and 0x4 send the title on.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dallanor.aeolos2.R;

public class SortOptionsBinding extends InfoCardBinding {
    /** Value of the bindable variable mTitle, kept here because the parent binding has no field for it. */
    private String mTitle;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Eight slots: 0 root, 1 toolbar include, 2 to 4 the first row's box, text and icon, 5 to
        // 7 the second row's.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"dialog_toolbar"}, new int[] {1}, new int[] {R.layout.dialog_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_register, 2);
        sViewsWithIds.put(R.id.tv_sort_register, 3);
        sViewsWithIds.put(R.id.iv_sort_register, 4);
        sViewsWithIds.put(R.id.cl_recent, 5);
        sViewsWithIds.put(R.id.tv_sort_recent, 6);
        sViewsWithIds.put(R.id.iv_sort_recent, 7);
    }

    public SortOptionsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SortOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 5, 2, 1, 7, 4, 6, 3, which must match InfoCardBinding's parameter
        // order; local field count 1 covers the toolbar include.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (ImageTextBinding3) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Routes the toolbar include's rebind requests through this binding.
        setContainedBinding(this.item);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x4, which lies inside the 0x6 mask, so the next pass resends the title
            // even if setTitle never ran (it sends null then).
            mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so its own views refresh in the same pass.
        item.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (item.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        item.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onDialogToolbarChanged((ImageTextBinding3) object, fieldId);
        }
        return false;
    }
    private boolean onDialogToolbarChanged(ImageTextBinding3 ICompListitemToolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1; that bit is outside 0x6, so a toolbar change alone does not
        // resend the title.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id but 54 returns false so the caller can tell the variable is not declared here; a
        // non-String value for 54 throws ClassCastException in the cast.
        boolean variableSet = true;
        // 54 is the variable id of the title
        if (54 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 is set under the lock so the next executeBindings sees the new title.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 54; requestRebind then schedules the pass that applies
        // the title.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setTitle during the pass sets
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        // Example: after setTitle alone the flags are 0x2, 0x2 & 0x6 = 0x2 and the title is sent;
        // after a toolbar change alone, 0x1 & 0x6 = 0 and it is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            item.setTitle(title);
        }
        // Runs the toolbar's pending bindings after it received the title, so the new title shows
        // within this pass.
        ViewDataBinding.executeBindingsOn(this.item);
    }
}
