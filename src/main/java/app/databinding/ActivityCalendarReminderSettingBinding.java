/*
 * Connects the reminder setting layout to a CalendarReminderPresenter and drives one toolbar
 * include. mapBindings fills 16 slots, and the private constructor casts them for the superclass
 * and adopts the toolbar as a child binding. setVariable stores the presenter and sets bit 1.
 * Every executeBindings pass then rebuilds one click listener from the presenter current at that
 * moment and runs the toolbar's pending bindings. Invalidation, the pending check and the
 * lifecycle owner also reach the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import app.calendar.reminder.CalendarReminderPresenter;
import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

/**
 * Binds activity_calendar_reminder_setting. The views are looked up by the ids and include tags below; the presenter
 * variable gives the calendars row its click (navigateBack, whose close event opens the calendar selection).
 */
public class ActivityCalendarReminderSettingBinding extends SettingBinding {

    /**
     * Tells mapBindings which slot holds the included toolbar.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views found by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The toolbar sits under the root (slot 0) and fills slot 9, which the id table skips.
        sIncludes.setIncludes(0, new String[] {"toolbar_settings"}, new int[] {9}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_settings});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.app_bar, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_one, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_two, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_three, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_four, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_five, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_six, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.section_seven, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.list, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.secondary_list, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.item_one, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.item_two, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.item_three, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.scroll_view, 15);
    }

    /**
     * Every bit set, so a pass is pending until invalidateAll sets bit 1.
     */
    private long mDirtyFlags = -1;

    public ActivityCalendarReminderSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots cover indices 0 to 15, the highest being scroll_view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityCalendarReminderSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange answers false even though a
        // presenter is bound. A slot of another type throws ClassCastException at its cast.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ToolbarSettingsBinding) bindings[9]
                , (RecyclerView) bindings[10]
                , (RecyclerView) bindings[11]
                , (BasicSettingItemView) bindings[12]
                , (BasicSettingItemView) bindings[13]
                , (BasicSettingItemView) bindings[14]
                , (ScrollView) bindings[15]);
        // Adopts the toolbar include so that this binding's passes drive it.
        setContainedBinding(this.toolbar);
        ((View) bindings[0]).setTag(null);
        // Tags the root so DataBindingUtil.getBinding(root) returns this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The toolbar is invalidated too, so a full refresh reaches its views.
        toolbar.invalidateAll();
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
        // Pending work in the toolbar counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the BR.viewModel id is handled, and any other id falls through to false.
        if (com.dallanor.aeolos2.BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here. A null is stored and makes
            // the next pass remove the click listener.
            this.viewModel = (CalendarReminderPresenter) variable;
            synchronized (this) {
                // The OR keeps any bit already pending.
                mDirtyFlags |= 1L;
            }
            // The listener picks up the new presenter only when the scheduled pass runs.
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's LiveData observation follows the same owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is registered for observation, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the lock before the work, so a setVariable that arrives during the
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        // The calendars row opens the calendar selection through the presenter's close event.
        final CalendarReminderPresenter presenter = viewModel;
        // The lambda captures the presenter read in this pass, so a later setVariable takes effect
        // only after the next rebind. This line runs on every pass, whatever bits were dirty.
        itemThree.setOnClickListener(presenter == null ? null : v -> presenter.navigateBack());
        // The toolbar's pending bindings run after the listener is set.
        executeBindingsOn(toolbar);
    }
}
