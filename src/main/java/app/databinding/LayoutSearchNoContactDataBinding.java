/*
 * Binds a layout that has only a root view and one Boolean variable, value. setVariable accepts
 * that variable and hands it to the base class's setValue. This class keeps no copy of the value.
 * Its executeBindings touches no view and only resets the dirty flag, so any effect of the value
 * comes from setValue and not from this class's rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout_search_no_contact_data, whose root carries no views that code reads; its value shows or hides it.
 */
public class LayoutSearchNoContactDataBinding extends SearchNoContactDataLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Only bit 1, the full-refresh bit, is ever set here. setValue is not overridden, so changing
     * the value never marks this field.
     */
    private long mDirtyFlags = -1;

    public LayoutSearchNoContactDataBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutSearchNoContactDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The id is checked against the BR constant. The cast to Boolean throws ClassCastException
        // if an object of another type is passed under this id.
        if (com.dallanor.aeolos2.BR.value == variableId) {
            setValue((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending state without reading or writing anything, so a rebind after setValue
        // leaves the views as they were.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
