/*
 * Binds a to-do panel layout: a header text, an event list and a "no result" group with an image
 * and a text, inside a root ConstraintLayout, all found by id and handed to the base binding. With
 * no variables or observed fields, mDirtyFlags is the only state. invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class TodoBindingImpl extends RecyclerPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * -1 sets every bit, so the panel reports pending bindings until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the header is 1, the list is 2, and the no-result container with
        // its image and text is 3 to 5.
        sViewsWithIds.put(R.id.tv_todo_header, 1);
        sViewsWithIds.put(R.id.rv_event_list, 2);
        sViewsWithIds.put(R.id.cl_no_result, 3);
        sViewsWithIds.put(R.id.iv_no_result, 4);
        sViewsWithIds.put(R.id.tv_no_result, 5);
    }

    public TodoBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 6 covers the root plus the five views with ids; it must stay above the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TodoBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Zero observed local fields; bindings[2] is cast to RecyclerView, so the view with
        // rv_event_list must be one.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // The layout tag read during mapping is cleared so setRootTag can store this binding on
        // the root.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; the rebind it requests ends in
                // executeBindings resetting it to 0.
                this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

}
