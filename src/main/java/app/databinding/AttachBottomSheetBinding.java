/*
 * Connects the attach upload bottom sheet layout to BottomSheetBinding3. The constructor maps
 * eight slots, passes the four option views and three dividers up, clears the root's tag and
 * schedules one pass. No variable is accepted and nothing is observed, so each pass only clears
 * the dirty flag and the options are set up through the base class fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

/**
 * Binds dialog_attach_upload. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class AttachBottomSheetBinding extends BottomSheetBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.option_one, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.option_two, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.option_three, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.option_four, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider1, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider2, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider3, 7);
    }

    private long mDirtyFlags = -1;

    public AttachBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Holds eight slots: the root at 0, options at 1 to 4 and dividers at 5 to 7, which the
        // constructor casts in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AttachBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only slots 1 to 7 reach the base class, with a local field count of 0; the root is kept
        // out and only has its tag cleared.
        super(bindingComponent, root, 0
                , (MpBottomSheetItemView) bindings[1]
                , (MpBottomSheetItemView) bindings[2]
                , (MpBottomSheetItemView) bindings[3]
                , (MpBottomSheetItemView) bindings[4]
                , (View) bindings[5]
                , (View) bindings[6]
                , (View) bindings[7]);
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
        // Every variable id is refused with false, so this binding stores nothing.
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
            // The pass has no views to set, so clearing the flag is all it does.
            mDirtyFlags = 0;
        }
    }
}
