/*
 * Holds the views of the calendar range picker and drives one included layout placed under the
 * root. mapBindings fills 19 slots, finding the include by its tag and the other views by the id
 * table. The private constructor casts each slot to the type the superclass expects: four text
 * buttons, seven constraint layouts, the include, two image arrows, the RangePicker and three text
 * views. A single dirty flag is the only state. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings act on it and then forward to the included header, the
 * only binding any pass updates.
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
import com.dallanor.aeolos2.R;

/**
 * Binds activity_calendar_range_picker. The views are looked up by the ids and include tags below; the variables are kept
 * for the screen that sets them, and no view reads them here.
 */
public class ActivityCalendarRangePickerBinding extends CalendarRangePickerBinding {

    /**
     * Records which slot the included layout's binding fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views found by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // The include hangs off the root (slot 0) and fills slot 12.
        sIncludes.setIncludes(0, new String[] {"layout_range_picker_week"}, new int[] {12}, new int[] {com.dallanor.aeolos2.R.layout.layout_range_picker_week});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cancel_button, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.ok_button, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.today_button, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.clear_button, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.header_layout, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.body_layout, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.footer_layout, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.left_layout, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.right_layout, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.month_layout, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.year_layout, 11);
        // Slot 12 is skipped in the id table because the include fills it, found through its tag.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.prev_arrow, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.next_arrow, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.range_picker, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.start_date_view, 16);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.end_date_view, 17);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_view, 18);
    }

    /**
     * Every bit set, so a pass is pending until the constructor's invalidateAll reduces the flags
     * to bit 1.
     */
    private long mDirtyFlags = -1;

    public ActivityCalendarRangePickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots cover indices 0 to 18, the highest being title_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityCalendarRangePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange can answer false. Slots 13 to 18
        // resume after the include, so an id placed in another slot would fail its cast with
        // ClassCastException.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (app.databinding.EmptyBinding) bindings[12]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (com.dallanor.aeolos.ui.eas.rangePicker.RangePicker) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]);
        // Makes the included header a child binding, so this binding's passes drive it.
        setContainedBinding(this.includedHeader);
        ((View) bindings[0]).setTag(null);
        // Stores this binding as the root's tag for DataBindingUtil.getBinding(root).
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit in use, and nonzero means pending.
            mDirtyFlags = 1L;
        }
        // The header is invalidated as well, because only its views are bound by any pass.
        includedHeader.invalidateAll();
        // Schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This binding's own flag is checked first, under the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending for the picker.
        if (includedHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is accepted, so the result is false for every variable.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner for any LiveData it observes.
        includedHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the pass, so an invalidation that arrives mid-pass sets the flag
            // again for the next one.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings immediately, inside this pass.
        executeBindingsOn(includedHeader);
    }
}
