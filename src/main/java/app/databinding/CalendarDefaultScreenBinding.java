/*
 * Drives a screen that shows four calendar display types as included items and enables only the
 * item matching the CalendarDisplayType view model. The toolbar and item bindings are registered
 * as children, so lifecycle owner, invalidation, pending checks and binding passes are forwarded
 * to them. A child change or a new view model sets a bit in mDirtyFlags. executeBindings takes and
 * clears those bits under the lock, writes titles only on a full invalidate, and recomputes
 * enabled states when the view model changed or everything was invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos2.R;
import app.calendar6.CalendarDisplayType;

public class CalendarDefaultScreenBinding extends SectionBinding {
    /** The itemFirst view of the parent binding, under the name this class's bindings use. */
    private final TextItemBinding2 agendaItem;
    /** The itemSecond view of the parent binding, under the name this class's bindings use. */
    private final TextItemBinding2 dailyItem;
    /** The itemThird view of the parent binding, under the name this class's bindings use. */
    private final TextItemBinding2 monthlyItem;
    /** The itemFourth view of the parent binding, under the name this class's bindings use. */
    private final TextItemBinding2 weeklyItem;
    /** The layoutFirst view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout container;

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 agenda, 0x2 weekly, 0x4 monthly and 0x10 daily child changed, 0x8 toolbar changed,
     * 0x20 view model set, 0x40 full invalidate; every bit is set until invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CalendarDefaultScreenBinding(DataBindingComponent bindingComponent, View root) {

        // Nine slots: 0 is the root layout, 1 and 2 host the includes, 3 is the toolbar binding, 4
        // to 7 are the four item bindings, and 8 is the view with cl_default_screen_root's id.
        this(
            bindingComponent,
            root,
            CalendarDefaultScreenBinding.mapBindings(
                bindingComponent,
                root,
                9,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The view in slot 1 includes the toolbar layout, whose binding lands in slot 3.
        sIncludes.setIncludes(1, new String[]{"toolbar_settings_dialog_fragment"}, new int[]{3},
                new int[]{R.layout.toolbar_settings_dialog_fragment});
        // The view in slot 2 includes the same item layout four times, which gives one binding per
        // display type in slots 4 to 7.
        sIncludes.setIncludes(2, new String[]{
                "list_calendar_default_screen",
                "list_calendar_default_screen",
                "list_calendar_default_screen",
                "list_calendar_default_screen"
            },
            new int[]{4, 5, 6, 7},
            new int[]{
                R.layout.list_calendar_default_screen,
                R.layout.list_calendar_default_screen,
                R.layout.list_calendar_default_screen,
                R.layout.list_calendar_default_screen
            }
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_default_screen_root, 8);
    }

    private CalendarDefaultScreenBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {

        // The 5 is the count of observed fields, one for each localFieldId handled in
        // onFieldChange.
        super(
            bindingComponent,
            root,
            5,
            (AppBarLayout) objects[1],
            (ConstraintLayout) objects[2],
            (ConstraintLayout) objects[8],
            (TextItemBinding2) objects[7],
            (TextItemBinding2) objects[6],
            (TextItemBinding2) objects[4],
            (TextItemBinding2) objects[5],
            (SubtitleToolbarBinding) objects[3]
        );
        this.agendaItem = this.itemFirst;
        this.dailyItem = this.itemSecond;
        this.monthlyItem = this.itemThird;
        this.weeklyItem = this.itemFourth;
        this.container = this.layoutFirst;

        appBar.setTag(null);
        container.setTag(null);
        // Makes each included binding send its rebind requests through this binding, so one pass
        // covers parent and children.
        setContainedBinding(agendaItem);
        setContainedBinding(dailyItem);
        setContainedBinding(monthlyItem);
        setContainedBinding(weeklyItem);
        setContainedBinding(toolbar);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner value) {
        // Each child gets the same owner, so any LiveData its bindings observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(value);
        toolbar.setLifecycleOwner(value);
        monthlyItem.setLifecycleOwner(value);
        weeklyItem.setLifecycleOwner(value);
        dailyItem.setLifecycleOwner(value);
        agendaItem.setLifecycleOwner(value);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        // Local ids map to children: 0 agenda, 1 weekly, 2 monthly, 3 toolbar and 4 daily. An
        // unknown id yields false and no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeAgendaItem((TextItemBinding2) any, fieldId);
            case 1:
                return onChangeWeeklyItem((TextItemBinding2) any, fieldId);
            case 2:
                return onChangeMonthlyItem((TextItemBinding2) any, fieldId);
            case 3:
                return onChangeToolbarState((SubtitleToolbarBinding) any, fieldId);
            case 4:
                return onChangeDailyItem((TextItemBinding2) any, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarState(SubtitleToolbarBinding toolbar, int fieldId) {
        // Field id 0 stands for a change of the whole object. Only then is the bit set and true
        // returned, so the library schedules a rebind; any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeWeeklyItem(TextItemBinding2 weeklyItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDailyItem(TextItemBinding2 dailyItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMonthlyItem(TextItemBinding2 monthlyItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAgendaItem(TextItemBinding2 agendaItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags = mDirtyFlags | 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 0x40 alone makes executeBindings redo both
            // titles and enabled states, so the other bits are not needed.
            mDirtyFlags = 0x40L;
        }
        toolbar.invalidateAll();
        monthlyItem.invalidateAll();
        weeklyItem.invalidateAll();
        dailyItem.invalidateAll();
        agendaItem.invalidateAll();
        // Children are invalidated first, so the pass requested here also rebinds them through
        // executeBindingsOn.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return (toolbar.hasPendingBindings()
                || monthlyItem.hasPendingBindings()
                || weeklyItem.hasPendingBindings()
                || dailyItem.hasPendingBindings()
                || agendaItem.hasPendingBindings());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 57 is the id under which setViewModel announces the view model; a value that is not a
        // CalendarDisplayType throws ClassCastException.
        if (57 == variableId) {
            setViewModel((CalendarDisplayType) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CalendarDisplayType viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x20L;
        }
        // Tells property listeners on this binding that variable 57 changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        boolean agenda;
        boolean daily;
        boolean monthly;
        boolean weekly;
        long currentDirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a change that arrives during the pass sets
            // fresh bits for the next pass instead of being lost.
            currentDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CalendarDisplayType calendarDisplayType = viewModel;
        // 96 = a new display type (0x20) or a full invalidate (0x40)
        boolean viewModelDaily = (currentDirtyFlags & 96) != 0;
        // Example: with WEEKLY set, daily, agenda and monthly are false and weekly is true. A null
        // view model leaves all four false, which disables every item.
        if (viewModelDaily) {
            daily = calendarDisplayType == CalendarDisplayType.DAILY;
            agenda = calendarDisplayType == CalendarDisplayType.AGENDA;
            monthly = calendarDisplayType == CalendarDisplayType.MONTHLY;
            weekly = calendarDisplayType == CalendarDisplayType.WEEKLY;
        } else {
            daily = false;
            agenda = false;
            monthly = false;
            weekly = false;
        }
        // The titles come from fixed string resources, so they are written only on a full
        // invalidate.
        if ((currentDirtyFlags & 64) != 0) {

            agendaItem.setTitle(getRoot().getResources().getString(R.string.calendar_default_agenda));
            dailyItem.setTitle(getRoot().getResources().getString(R.string.calendar_default_daily));
            monthlyItem.setTitle(getRoot().getResources().getString(R.string.calendar_default_monthly));
            weeklyItem.setTitle(getRoot().getResources().getString(R.string.calendar_default_weekly));
        }
        if ((currentDirtyFlags & 96) != 0) {
            agendaItem.setEnabled(agenda);
            dailyItem.setEnabled(daily);
            monthlyItem.setEnabled(monthly);
            weeklyItem.setEnabled(weekly);
        }
        // Runs any pending pass on each child after this binding has pushed titles and enabled
        // states into them.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(monthlyItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(weeklyItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(dailyItem);
        androidx.databinding.ViewDataBinding.executeBindingsOn(agendaItem);
    }
}
