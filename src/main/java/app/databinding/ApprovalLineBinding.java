/*
 * Connects the approval line dialog layout to RecyclerBinding. The constructor maps eight slots,
 * passes the seven id-mapped views up, clears the root's tag and schedules a first pass. No
 * variable is accepted and no field is observed, so each binding pass only clears the dirty flag,
 * and the list and texts are filled by whoever holds the base class fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds dialog_eas_approve_line. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ApprovalLineBinding extends RecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.top_layout, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bottom_layout, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.image_one, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.image_two, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.recycler_view, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 7);
    }

    private long mDirtyFlags = -1;

    public ApprovalLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Holds eight slots: the root at 0 and the seven ids above at 1 to 7, in the order the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ApprovalLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 and only slots 1 to 7 reach RecyclerBinding; the root in slot
        // 0 is not passed on and only has its tag cleared.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused with false, so a data binding setVariable call never
        // reaches this layout.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all the pass does, which turns hasPendingBindings false until
            // invalidateAll sets bit 1 again.
            mDirtyFlags = 0;
        }
    }
}
