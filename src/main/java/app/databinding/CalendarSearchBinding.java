/*
 * Binds a calendar search layout whose FrameLayout root holds a result list, an empty-result
 * container and a magnifier image. It has no variables and no observed fields, so a rebind only
 * clears the dirty state. The static id table gives each view id its slot in the array that
 * mapBindings fills. The private constructor hands slots 1 to 3 to the parent in the order the
 * parent expects. Construction ends with invalidateAll, which marks the binding dirty and requests
 * the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CalendarSearchBinding extends ImageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so the ids take slots 1 to 3, and mapBindings is asked for
        // 4 slots to cover 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.rv_calendar_search_list, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_no_search_result, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_magnifier, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mRoot;

    public CalendarSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CalendarSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to super is the count of observed local fields; this layout observes none.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then tags the root view with
        // this binding.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only flag used. It makes hasPendingBindings() report pending work until n() clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings runs, because mDirtyFlags starts as
        // all ones and invalidateAll sets it to 0x1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id without storing anything, so callers never see an unhandled variable.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there are no cases, and every change reports false, so no rebind
        // is asked for.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // The only work is resetting the flags under the lock, which ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
