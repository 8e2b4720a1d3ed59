/*
 * Binds a layout whose root is a scroll view wrapping a container, a text label and a list. The
 * three child views are taken from the mapped array and passed to FragmentEasApprovalLineBinding.
 * No variable or observed field exists, so the dirty flag only marks a pending pass.
 * invalidateAll() sets that flag and executeBindings() clears it without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos2.R;

public class ApproveLineBinding extends FragmentEasApprovalLineBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 come from these ids. Slot 0 is the root scroll view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final NestedScrollView mRootScrollView;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.cl_approve_line, 1);
        sViewsWithIds.put(R.id.tv_approve_line, 2);
        sViewsWithIds.put(R.id.rv_approve_line, 3);
    }

    public ApproveLineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ApproveLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in the order container, list, label. That is slots 1, 3,
        // 2 rather than slot order, so keep the casts matched to sViewsWithIds when editing
        // either.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (RecyclerView) bindings[3], (TextView) bindings[2]);
        this.mRootScrollView = (NestedScrollView) bindings[0];
        this.mRootScrollView.setTag((Object) null);
        setRootTag(root);
        // Without this call the flag would stay at -1, so hasPendingBindings() would report true
        // while no pass had been requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 only keeps hasPendingBindings() true until n() clears it. No view is updated.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered here, so false is the only answer and no rebind follows.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id without keeping the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
