/*
 * Holds references to a day item's views without binding any data: three views found by id plus
 * the root. With no variables or observed fields, executeBindings only clears the flag that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class DayItemBinding2 extends SimpleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray SPARSE_INTS;

    static {
        INCLUDES = null;
        SPARSE_INTS = new SparseIntArray();
        // The three ids fill slots 1 to 3. The constructor hands them to the parent in the order
        // 1, 3, 2.
        SPARSE_INTS.put(R.id.cl_day, 1);
        SPARSE_INTS.put(R.id.view, 2);
        SPARSE_INTS.put(R.id.iv_day, 3);
    }

    private long mDirtyFlags = -1L;

    /**
     * The slot-0 root is kept here, with its binding tag cleared, because the parent constructor
     * is not given it.
     */
    private final ConstraintLayout rootLayout7;

    public DayItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_INTS));

    }

    private DayItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (ConstraintLayout) bindings[1],
                (ImageView) bindings[3],
                (View) bindings[2]);

        this.rootLayout7 = (ConstraintLayout) bindings[0];
        rootLayout7.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so this returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the flag lets hasPendingBindings report false after
        // the first pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
