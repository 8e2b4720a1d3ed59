/*
 * Concrete binding for a toolbar with two title texts, mapping three views by slot into the parent
 * class. It has no variables, so rebinding only sets and clears a dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class TitleToolbarBinding3 extends ToolbarTextBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root toolbar; tv_title takes slot 1 and tv_main_title takes slot 2.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_main_title, 2);
    }

    private long mDirtyFlags = -1L;


    public TitleToolbarBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TitleToolbarBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the main title before the plain title, so slot 2 (tv_main_title) is
        // passed before slot 1 (tv_title). Mixing these up would cross the two text fields without
        // a compile error.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.Toolbar) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the root toolbar's tag, which mapBindings read.
        this.toolbar.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind, which has nothing to apply.
        invalidateAll();
    }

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
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
