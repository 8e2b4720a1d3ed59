/*
 * Concrete binding for one history list row that has no bindable variables. The public constructor
 * lets mapBindings fill a four-slot array: the row root at 0, then three views found by id. The
 * private constructor casts those slots and hands them to ListHistoryItemBinding. With nothing to
 * bind, a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class HistoryItemBinding extends ListHistoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // These values are slots in the bindings array and must match the casts passed to the
        // parent constructor: 1 and 2 are ImageViews, 3 is a TextView.
        VIEWS_WITH_IDS.put(R.id.iv_history, 1);
        VIEWS_WITH_IDS.put(R.id.iv_history_delete, 2);
        VIEWS_WITH_IDS.put(R.id.tv_history_keyword, 3);
    }

    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public HistoryItemBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private HistoryItemBinding(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        // Clears the root view's tag once the bindings array has been read.
        this.clSearchHistoryItemRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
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
            // Returns true for any id and stores nothing, since the row declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero is the whole rebind. After it, hasPendingBindings returns false
            // until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
