/*
 * Binds a toolbar layout whose root is a Toolbar holding a ConstraintLayout and two ImageViews,
 * and hands them to ToolbarBinding3. With no watched fields, rebinding only tracks mDirtyFlags:
 * invalidateAll sets it and requests a rebind, hasPendingBindings tests it, and executeBindings
 * clears it, each under synchronized(this).
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CompleteToolbarBinding extends ToolbarBinding3  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, which is
     * why the constructor reads the toolbar from bindings[0].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_toolbar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_close, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_complete, 3);
    }

    /**
     * Starts at -1L, with all bits set, so a pending binding is reported even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public CompleteToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 4 slots: one for the root plus one for each of the three ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CompleteToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        // Clears the root's tag once the views are mapped. Then setRootTag ties the root to this
        // binding, and invalidateAll schedules the first pass.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
