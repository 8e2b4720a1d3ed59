/*
 * Binds a to-do row whose only bound content is an included strike-item layout: mapBindings puts
 * the root at slot 0 and the include's binding at slot 1, which the superclass keeps as
 * includedLayout. Lifecycle calls are forwarded to that child: invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding and then on includedLayout, so
 * the pair is rebound and reported together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

/**
 * Binds item_month_todo. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ItemMonthTodoBinding extends IncludedItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Declares that the view at slot 0, the root, holds one include tagged layout_strike_item
        // whose binding goes into slot 1 and which inflates R.layout.layout_strike_item; the size
        // 2 given to IncludedLayouts matches the binding count passed to mapBindings.
        sIncludes.setIncludes(0, new String[] {"layout_strike_item"}, new int[] {1}, new int[] {com.dallanor.aeolos2.R.layout.layout_strike_item});
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1;

    public ItemMonthTodoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMonthTodoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (StrikeItemBinding) bindings[1]);
        // Makes this binding the child's container, so a rebind the child requests runs through
        // this binding's pass instead of on its own.
        setContainedBinding(this.includedLayout);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting only in the included layout still counts as pending here.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedLayout);
    }
}
