/*
 * Binds a bottom sheet of six item rows under a LinearLayout root, with no variables or
 * expressions. mapBindings walks the inflated tree into a seven-slot array, with the root at slot
 * 0 and the rows at the slots given in the static table. The constructor casts each slot into its
 * field. It then marks the binding dirty, so the next frame runs the empty executeBindings and
 * clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;

/**
 * The board post "more" sheet: reply, move, edit, delete, report and block rows.
 */
public class DialogBottomBoardMoreBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id's number is the array slot the constructor reads. Renumbering one means changing
        // the matching cast, and the 7 passed to mapBindings must stay one more than the highest
        // slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bsiv_reply, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bsiv_move, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bsiv_edit, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bsiv_delete, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bsiv_report, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.bsiv_block, 6);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MpBottomSheetItemView bsivReply;
    @NonNull
    public final MpBottomSheetItemView bsivMove;
    @NonNull
    public final MpBottomSheetItemView bsivEdit;
    @NonNull
    public final MpBottomSheetItemView bsivDelete;
    @NonNull
    public final MpBottomSheetItemView bsivReport;
    @NonNull
    public final MpBottomSheetItemView bsivBlock;

    /**
     * Starts non-zero, so hasPendingBindings is true even before invalidateAll runs. Only
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1;

    public DialogBottomBoardMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DialogBottomBoardMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.bsivReply = (MpBottomSheetItemView) bindings[1];
        this.bsivMove = (MpBottomSheetItemView) bindings[2];
        this.bsivEdit = (MpBottomSheetItemView) bindings[3];
        this.bsivDelete = (MpBottomSheetItemView) bindings[4];
        this.bsivReport = (MpBottomSheetItemView) bindings[5];
        this.bsivBlock = (MpBottomSheetItemView) bindings[6];
        // Clears the tag mapBindings used to recognise the root. setRootTag then stores this
        // binding on the view instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it now, so
        // several invalidations collapse into one pass.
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
        // No variables exist, so every id is refused with false.
        return false;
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
    }
}
