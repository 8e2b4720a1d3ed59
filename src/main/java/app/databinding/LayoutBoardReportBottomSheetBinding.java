/*
 * Wraps the report bottom sheet. mapBindings collects the root and 24 id-tagged views into a
 * 25-slot array, and the private constructor passes them to ActionButtonBinding, putting the
 * button from slot 1 ahead of the root. The only variable is the ReportViewModel, accepted under
 * id 59 and stored in mViewModel. Setting it raises dirty bit 2, notifies listeners and schedules
 * a rebind, but executeBindings writes no view from it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.board.comments.ReportViewModel;

/**
 * Binds layout_board_report_bottom_sheet. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class LayoutBoardReportBottomSheetBinding extends ActionButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 24 in put order, with slot 0 holding the root. submit_button takes
        // slot 1.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.submit_button, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.header_container, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.body_container, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.action_container, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_one_container, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_two_container, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_three_container, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_one, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_two, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_three, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_four, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_five, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon_six, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.progress_bar, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_one, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_two, 16);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_three, 17);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_four, 18);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label_five, 19);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_one, 20);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_two, 21);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_three, 22);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_four, 23);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.divider_five, 24);
    }

    /**
     * -1 marks every bit dirty until the first rebind. After that, invalidateAll sets bit 1 and
     * setViewModel adds bit 2.
     */
    private long mDirtyFlags = -1;
    /**
     * Last view model given through setViewModel or setVariable. It may be null and is never read
     * by executeBindings.
     */
    @Nullable
    private ReportViewModel mViewModel;

    public LayoutBoardReportBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root plus the 24 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private LayoutBoardReportBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the super constructor's parameter order, not slot order: the Button
        // from slot 1 comes before the root from slot 0. Each cast must match the view actually in
        // that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (ImageView) bindings[13]
                , (ProgressBar) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (View) bindings[20]
                , (View) bindings[21]
                , (View) bindings[22]
                , (View) bindings[23]
                , (View) bindings[24]);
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
        // Only id 59 is taken. The cast is unchecked, so an object that is not a ReportViewModel
        // throws ClassCastException here, while null passes through as null.
        if (59 == variableId) {
            setViewModel((ReportViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ReportViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 records the view model change, and OR keeps a pending full rebind (bit 1) set.
            // Example: after invalidateAll the flag is 1, after setViewModel it is 3, and after
            // executeBindings it is 0.
            mDirtyFlags |= 2L;
        }
        // Tells property-change listeners that id 59 changed, the same id that setVariable
        // matches.
        notifyPropertyChanged(59);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 observable fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared without writing any view, including anything from mViewModel.
            mDirtyFlags = 0;
        }
    }
}
