/*
 * Binds the calendar event editing form to an EventEditViewModel, reusing views found by the
 * SettingsFormBinding2 parent under the names the event screen needs. Each view model LiveData is
 * observed through a numbered slot. A change there sets a bit in mDirtyFlags and asks for a
 * rebind, and executeBindings later takes and clears those bits, re-reads only the dirty values
 * and pushes them into picker visibility, selected states, arrow rotations, labels and the all-day
 * switch. Clicks go the other way, through seven ClickHandler callbacks into
 * _internalCallbackOnClick, which reads mViewModel at click time to open pickers or apply a date
 * change, while checkedBinding writes the switch state back into the all-day LiveData. Three
 * included layout bindings are driven alongside, and invalidation, pending checks, lifecycle
 * owners and execution are passed on to each of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ui.base.NonNullLiveData;
import app.util.DateFormatter;
import app.view.ArrowRotation;
import app.view.ViewExtKt;
import app.view.VisibilityKt;
import calendar.event.EventEditViewModel;
import calendar.event.PickerField;
import callbacks.ClickHandler;
import com.dallanor.aeolos.ui.picker.MpDatePickerView;
import com.dallanor.aeolos.ui.picker.MpTimePickerView;
import com.dallanor.aeolos2.R;

import org.joda.time.DateTime;

/**
 * Adds event-specific observation and click handling on top of the parent's view fields. The view
 * model lives here in mViewModel, and every read of it is null-checked, so the binding works,
 * showing defaults, before a view model is set.
 */
public class CalendarEventFragmentBinding extends SettingsFormBinding2 implements ClickHandler.Listener {
    /** Value of the bindable variable mViewModel, kept here because the parent binding has no field for it. */
    private EventEditViewModel mViewModel;
    /** The rowStartTime view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout endCalendarContainer;
    /** The rowEndDate view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout endDateContainer;
    /** The rowMemo view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout rowTheme;
    /** The rowEnd view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout startCalendarContainer;
    /** The rowVibrate view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout startDateContainer;
    /** The rowDuration view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout startDatePickerContainer;
    /** The rowStartDate view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout endDatePickerContainer;
    /** The rowForm view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout endTimePickerContainer;
    /** The rowHeader view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout startTimePickerContainer;
    /** The iconC view of the parent binding, under the name this class's bindings use. */
    private final ImageView endArrow;
    /** The iconD view of the parent binding, under the name this class's bindings use. */
    private final ImageView startArrow;
    /** The rowName view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout attachmentContainer;

    /**
     * Describes which binding slots are included layouts; mapBindings uses it to inflate-bind
     * those children into the shared array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 66 is the total slot count and matches the size passed to mapBindings, so indices 0 to
        // 65 are valid in the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(66);
        // The root at slot 0 hosts two included layouts whose bindings land in slots 21 and 23,
        // which the constructor casts to ToolbarIconBinding and LayoutProgressBinding.
        sIncludes.setIncludes(0,
            new String[] {"toolbar_calendar_edit", "layout_progress"},
            new int[] {21, 23},
            new int[] {R.layout.toolbar_calendar_edit, R.layout.layout_progress});
        // The view at slot 20 hosts one included layout whose binding lands in slot 22, which the
        // constructor casts to EmailBodyItemBinding.
        sIncludes.setIncludes(20,
            new String[] {"layout_attachment"},
            new int[] {22},
            new int[] {R.layout.layout_attachment});
        // Maps view ids to slots 24 to 65 for views that have ids but no binding expressions;
        // mapBindings finds them by id, and the constructor hands several of them to the parent,
        // for example slot 24 as the ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_calendar_event, 24);
        sViewsWithIds.put(R.id.cl_parent, 25);
        sViewsWithIds.put(R.id.cl_name, 26);
        sViewsWithIds.put(R.id.et_title, 27);
        sViewsWithIds.put(R.id.iv_title_clear, 28);
        sViewsWithIds.put(R.id.cl_all_day, 29);
        sViewsWithIds.put(R.id.tv_all_day, 30);
        sViewsWithIds.put(R.id.cl_start, 31);
        sViewsWithIds.put(R.id.tv_start, 32);
        sViewsWithIds.put(R.id.cl_start_box, 33);
        sViewsWithIds.put(R.id.cl_start_sub_box, 34);
        sViewsWithIds.put(R.id.cl_calendar_start_select, 35);
        sViewsWithIds.put(R.id.mpv_date_picker_start, 36);
        sViewsWithIds.put(R.id.fl_calendar_start, 37);
        sViewsWithIds.put(R.id.mpv_time_picker_start, 38);
        sViewsWithIds.put(R.id.cl_end, 39);
        sViewsWithIds.put(R.id.tv_end, 40);
        sViewsWithIds.put(R.id.cl_end_box, 41);
        sViewsWithIds.put(R.id.cl_calendar_end_select, 42);
        sViewsWithIds.put(R.id.mpv_date_picker_end, 43);
        sViewsWithIds.put(R.id.fl_calendar_end, 44);
        sViewsWithIds.put(R.id.mpv_time_picker_end, 45);
        sViewsWithIds.put(R.id.cl_iterator, 46);
        sViewsWithIds.put(R.id.tv_iterator, 47);
        sViewsWithIds.put(R.id.tv_select_iterator, 48);
        sViewsWithIds.put(R.id.cl_calendar, 49);
        sViewsWithIds.put(R.id.tv_calendar, 50);
        sViewsWithIds.put(R.id.cl_select_calendar, 51);
        sViewsWithIds.put(R.id.iv_calendar_color, 52);
        sViewsWithIds.put(R.id.tv_select_calendar, 53);
        sViewsWithIds.put(R.id.cl_location, 54);
        sViewsWithIds.put(R.id.et_location, 55);
        sViewsWithIds.put(R.id.iv_location_clear, 56);
        sViewsWithIds.put(R.id.cl_description, 57);
        sViewsWithIds.put(R.id.et_description, 58);
        sViewsWithIds.put(R.id.cl_reminder, 59);
        sViewsWithIds.put(R.id.tv_reminder, 60);
        sViewsWithIds.put(R.id.tv_reminder_text, 61);
        sViewsWithIds.put(R.id.cl_bottom_toolbar, 62);
        sViewsWithIds.put(R.id.cl_attach_add, 63);
        sViewsWithIds.put(R.id.iv_attach, 64);
        sViewsWithIds.put(R.id.tv_attach_count, 65);
    }

    // Writes the switch state back into viewModel.allDayFlag
    private InverseBindingListener checkedBinding = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the switch's checked state changes. It reads the new state and writes it
            // into getAllDayState(), and the writeback only happens when both the view model and
            // that LiveData exist.
            boolean alarmChecked;

            alarmChecked = alarmSwitch.isChecked();
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAllDayFlag = null;
            boolean viewModelsetAllDayViewModel = false;
            boolean viewModelsetAllDayViewModel1 = false;

            // With no view model or no all-day LiveData, the user's toggle is simply not recorded
            // and no rebind follows.
            viewModelsetAllDayViewModel = (mViewModel) != (null);
            if (viewModelsetAllDayViewModel) {

                viewModelAllDayFlag = mViewModel.getAllDayState();

                viewModelsetAllDayViewModel1 = (viewModelAllDayFlag) != (null);
                if (viewModelsetAllDayViewModel1) {

                    // Setting the value notifies the slot 2 observer, which sets bit 0x4, so the
                    // next executeBindings re-applies the same state to the switch and updates the
                    // time labels' visibility.
                    viewModelAllDayFlag.setValue(((alarmChecked)));
                }
            }
        }
    };

    /**
     * The view in slot 0, which is the layout root; it is held here because the parent constructor
     * does not receive it.
     */
    private final ConstraintLayout rootLayout;
    /**
     * The included progress binding from slot 23; the parent does not receive it either, so this
     * class forwards invalidation, pending checks, lifecycle owner and execution to it itself.
     */
    private final LayoutProgressBinding progressLayout;
    /**
     * Click listeners, each built with this binding and an id that _internalCallbackOnClick
     * switches on. Listener 1 goes on the switch, 2 and 3 on the start labels, 5 and 6 on the end
     * labels, and 4 and 7 on rowAlarm and rowTheme.
     */
    private final View.OnClickListener clickCallback3;
    private final View.OnClickListener clickCallback7;
    private final View.OnClickListener clickCallback6;
    private final View.OnClickListener clickCallback1;
    private final View.OnClickListener clickCallback4;
    private final View.OnClickListener clickCallback2;
    private final View.OnClickListener clickCallback5;

    /**
     * mapBindings walks the inflated tree, using sIncludes and sViewsWithIds to fill a 66-slot
     * array with views and included bindings, and the private constructor then unpacks that array.
     */
    public CalendarEventFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the slot array. Every cast must match the view type at that slot, or construction
     * fails with a ClassCastException.
     */
    private CalendarEventFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable local slots, 0 to 9, that onFieldChange dispatches
        // on. The remaining arguments hand the parent its view fields in the order its constructor
        // declares them.
        super(bindingComponent, root, 10, (ConstraintLayout) bindings[29], (ConstraintLayout) bindings[63],
                (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[62], (ConstraintLayout) bindings[49],
                (ConstraintLayout) bindings[18], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[42], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[4],
                (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[35], (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[57], (ConstraintLayout) bindings[39], (ConstraintLayout) bindings[41],
                (ConstraintLayout) bindings[46], (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[26],
                (ConstraintLayout) bindings[25], (ConstraintLayout) bindings[54], (ConstraintLayout) bindings[59],
                (ConstraintLayout) bindings[51], (ConstraintLayout) bindings[31], (ConstraintLayout) bindings[33],
                (ConstraintLayout) bindings[34], (ConstraintLayout) bindings[19], (ConstraintLayout) bindings[10],
                (EditText) bindings[58], (EditText) bindings[55], (EditText) bindings[27],
                (FrameLayout) bindings[44], (FrameLayout) bindings[37], (ToolbarIconBinding) bindings[21],
                (EmailBodyItemBinding) bindings[22], (ImageView) bindings[64], (ImageView) bindings[52],
                (ImageView) bindings[16], (ImageView) bindings[7], (ImageView) bindings[56], (ImageView) bindings[28],
                (MpDatePickerView) bindings[43], (MpDatePickerView) bindings[36], (MpTimePickerView) bindings[45],
                (MpTimePickerView) bindings[38], (ScrollView) bindings[24], (SwitchCompat) bindings[1],
                (TextView) bindings[30], (TextView) bindings[65], (TextView) bindings[50], (TextView) bindings[15],
                (TextView) bindings[6], (TextView) bindings[40], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[47], (TextView) bindings[60], (TextView) bindings[61], (TextView) bindings[53],
                (TextView) bindings[48], (TextView) bindings[32], (TextView) bindings[2], (TextView) bindings[3]);
        // The aliases can only be read after super returns, because they copy parent fields. Each
        // alias refers to the same view object as the parent field, so a change made through
        // either name affects one view.
        this.endCalendarContainer = this.rowStartTime;
        this.endDateContainer = this.rowEndDate;
        this.rowTheme = this.rowMemo;
        this.startCalendarContainer = this.rowEnd;
        this.startDateContainer = this.rowVibrate;
        this.startDatePickerContainer = this.rowDuration;
        this.endDatePickerContainer = this.rowStartDate;
        this.endTimePickerContainer = this.rowForm;
        this.startTimePickerContainer = this.rowHeader;
        this.endArrow = this.iconC;
        this.startArrow = this.iconD;
        this.attachmentContainer = this.rowName;
        // Clears the tag each bound view carried in the layout now that mapBindings has located
        // it, so the views keep no layout markers.
        attachmentContainer.setTag(null);
        endCalendarContainer.setTag(null);
        endDateContainer.setTag(null);
        rowTheme.setTag(null);
        startCalendarContainer.setTag(null);
        startDateContainer.setTag(null);
        rowAlarm.setTag(null);
        startDatePickerContainer.setTag(null);
        endDatePickerContainer.setTag(null);
        endTimePickerContainer.setTag(null);
        startTimePickerContainer.setTag(null);
        // Registers the included bindings as contained in this one; the progress binding is
        // registered separately below once it is read from slot 23.
        setContainedBinding(toolbarHolder);
        setContainedBinding(stateHolder);
        endArrow.setTag(null);
        startArrow.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressLayout = (LayoutProgressBinding) bindings[23];
        setContainedBinding(progressLayout);
        alarmSwitch.setTag(null);
        dateLabel.setTag(null);
        timeLabel.setTag(null);
        repeatLabel.setTag(null);
        endLabel.setTag(null);
        shareLabel.setTag(null);
        historyLabel.setTag(null);
        // Links the root view back to this binding so the binding can be found later from the
        // view.
        setRootTag(root);
        // The ids given here are the callbackId values handled by _internalCallbackOnClick.
        clickCallback3 = new ClickHandler(this, 3);
        clickCallback7 = new ClickHandler(this, 7);
        clickCallback6 = new ClickHandler(this, 6);
        clickCallback1 = new ClickHandler(this, 1);
        clickCallback4 = new ClickHandler(this, 4);
        clickCallback2 = new ClickHandler(this, 2);
        clickCallback5 = new ClickHandler(this, 5);
        // Ends construction by marking everything dirty and scheduling the first full bind.
        invalidateAll();
    }

    /**
     * Dispatches a click by callback id. Each case reads mViewModel at click time, so a view model
     * set after the listeners were wired is still used, and a click with no view model does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {

        switch(callbackId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 1 belongs to the all-day switch's click listener. executeBindings makes
                    // the switch non-clickable while the event is recurring.
                    viewModel.applyDateChange();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 2 comes from shareLabel, the start date label, and opens the picker type
                    // the view model reports for the start side.
                    viewModel.togglePicker(viewModel.getStartPickerType(), false);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 3 comes from historyLabel, the start time label, and always asks for the
                    // start time picker.
                    viewModel.togglePicker(PickerField.START_TIME_PICKER, false);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 4 comes from rowAlarm; ids 4 and 7 make the same call, with the second
                    // argument true where the label clicks pass false.
                    viewModel.togglePicker(viewModel.getSwitchedPickerType(), true);
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 5 comes from repeatLabel, the end date label, and mirrors id 2 for the
                    // end side.
                    viewModel.togglePicker(viewModel.getEndPickerType(), false);
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 6 comes from endLabel, the end time label, and always asks for the end
                    // time picker.
                    viewModel.togglePicker(PickerField.END_TIME_PICKER, false);
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                EventEditViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 7 comes from rowTheme and behaves exactly like id 4.
                    viewModel.togglePicker(viewModel.getSwitchedPickerType(), true);
                }
                break;
            }
        }
    }
    /**
     * Slot numbers for updateLiveDataRegistration, and each also selects a dirty bit. The names do
     * not follow the registrations: slot 0 holds getEndDate(), 2 getAllDayState(), 5
     * getStartDate(), 6 getRecurring(), 7 getStartCurrentItem() and 8
     * getEndCurrentItem().
     */
    private static final int LIVE_DATA_START_TIME = 0;
    private static final int LIVE_DATA_PICKER_TYPE = 1;
    private static final int LIVE_DATA_EDITABLE = 2;
    private static final int LIVE_DATA_ATTACHMENT = 3;
    private static final int LIVE_DATA_CALENDAR_LOADING = 4;
    private static final int LIVE_DATA_END_TIME = 5;
    private static final int LIVE_DATA_ALL_DAY = 6;
    private static final int LIVE_DATA_START_TIME_VALUE = 7;
    private static final int LIVE_DATA_END_TIME_VALUE = 8;
    private static final int LIVE_DATA_TOOLBAR = 9;

    /**
     * Requests a full rebind of this binding and of the three included bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2048 is 0x800, flag 11. Every mask tested in executeBindings includes 0x800, so
                // all sections run, including the listener wiring that runs only on this flag. For
                // example, 0xc01 & 0x800 is nonzero, so the end date texts are recomputed.
                mDirtyFlags = 2048L;
        }
        stateHolder.invalidateAll();
        toolbarHolder.invalidateAll();
        progressLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or any included binding has pending
     * bindings, checking its own flags under the same lock that guards writes to them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (stateHolder.hasPendingBindings()) {
            return true;
        }
        if (toolbarHolder.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a change notification from slot localFieldId to the matching handler. Returning true
     * tells the base class that a rebind is needed, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case LIVE_DATA_START_TIME :
                return onChangeStartTime((LiveData<DateTime>) object, fieldId);
            case LIVE_DATA_PICKER_TYPE :
                return onChangePickerType((LiveData<PickerField>) object, fieldId);
            case LIVE_DATA_EDITABLE :
                return onChangeEditable((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case LIVE_DATA_ATTACHMENT :
                return onChangeAttachment((EmailBodyItemBinding) object, fieldId);
            case LIVE_DATA_CALENDAR_LOADING :
                return onChangeCalendarLoading((NonNullLiveData<java.lang.Boolean>) object, fieldId);
            case LIVE_DATA_END_TIME :
                return onChangeEndTime((LiveData<DateTime>) object, fieldId);
            case LIVE_DATA_ALL_DAY :
                return onChangeAllDay((LiveData<java.lang.Boolean>) object, fieldId);
            case LIVE_DATA_START_TIME_VALUE :
                return onChangeStartTimeValue((NonNullLiveData<DateTime>) object, fieldId);
            case LIVE_DATA_END_TIME_VALUE :
                return onChangeEndTimeValue((NonNullLiveData<DateTime>) object, fieldId);
            case LIVE_DATA_TOOLBAR :
                return onChangeToolbar((ToolbarIconBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to field id 0, the id a LiveData change arrives with; any other id returns false
     * and leaves the flags untouched. Slot 0 holds getEndDate(), so bit 0x1 drives the end date
     * texts under mask 0xc01.
     */
    private boolean onChangeStartTime(LiveData<DateTime> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives all picker visibility, selected states and arrow rotations under mask 0xc02.
     */
    private boolean onChangePickerType(LiveData<PickerField> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds getAllDayState(), so bit 0x4 re-applies the switch state and the time labels'
     * visibility.
     */
    private boolean onChangeEditable(MutableLiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is absent from the 0xdf7 mask, so a change here makes executeBindings skip every
     * view model read and only run the included bindings.
     */
    private boolean onChangeAttachment(EmailBodyItemBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 re-reads the loading value and passes it to the progress layout.
     */
    private boolean onChangeCalendarLoading(NonNullLiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds getStartDate(), so bit 0x20 drives the start date and time texts.
     */
    private boolean onChangeEndTime(LiveData<DateTime> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds getRecurring(), so bit 0x40 recomputes the switch's alpha and clickability.
     */
    private boolean onChangeAllDay(LiveData<java.lang.Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 holds getStartCurrentItem(), and bit 0x80 updates timeLabel.
     */
    private boolean onChangeStartTimeValue(NonNullLiveData<DateTime> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 holds getEndCurrentItem(), and bit 0x100 updates dateLabel under mask 0xd00.
     */
    private boolean onChangeEndTimeValue(NonNullLiveData<DateTime> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Like bit 0x8, bit 0x200 is outside 0xdf7, so it triggers no view model reads.
     */
    private boolean onChangeToolbar(ToolbarIconBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * The LiveData slots are observed through this owner, and the included bindings get the same
     * owner so their own observations follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        stateHolder.setLifecycleOwner(lifecycleOwner);
        toolbarHolder.setLifecycleOwner(lifecycleOwner);
        progressLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only variable id 59, the same id setViewModel announces, and returns false for any
     * other id so the caller knows the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setViewModel((EventEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model and sets bit 0x400, which every value mask includes, so the next
     * pass re-fetches every LiveData and moves each slot's observer to the new instances. The
     * click listeners are not re-wired, because they read mViewModel when clicked.
     */
    public void setViewModel(EventEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * Applies all pending changes to the views in one pass. Reads and writes are split so that
     * each value is computed once and then written only where its bits are dirty.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them under the lock, so a change that arrives while binding
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EventEditViewModel viewModel = mViewModel;
        boolean endArrowExpanded = false;
        java.lang.String endDateText = null;
        boolean allDayChecked = false;
        java.lang.String endTimeText = null;
        boolean isEndDatePicker = false;
        boolean isEndCalendar = false;
        boolean startArrowExpanded = false;
        boolean isStartDatePicker = false;
        boolean isEndTimePicker = false;
        boolean isStartCalendar = false;
        boolean isStartTimePicker = false;
        java.lang.String startDateText = null;
        java.lang.Boolean viewModelCalendarLoadingGetValue = null;
        java.lang.String startTimeText = null;
        boolean notAllDay = false;
        float alarmSwitchAlpha = 0f;
        java.lang.String endCurrentItemText = null;
        boolean alarmSwitchClickable = false;
        java.lang.String startCurrentItemText = null;

        // 0xdf7 covers every view-model-backed bit plus 0x400 and 0x800; it leaves out 0x8 and
        // 0x200, so changes that come only from included bindings skip all of these reads.
        if ((dirtyFlags & 0xdf7L) != 0) {
                // updateLiveDataRegistration points slot 0 at the current LiveData, replacing any
                // older observer; passing null, when there is no view model, removes the slot's
                // observer.
                if ((dirtyFlags & 0xc01L) != 0) {
                        LiveData<DateTime> viewModelEndDateLive = null;
                        if (viewModel != null) {
                            viewModelEndDateLive = viewModel.getEndDate();
                        }
                        updateLiveDataRegistration(0, viewModelEndDateLive);

                        DateTime viewModelEndDateLiveGetValue = null;
                        if (viewModelEndDateLive != null) {
                            viewModelEndDateLiveGetValue = viewModelEndDateLive.getValue();
                        }

                        // The date text and the time text come from the same DateTime, formatted
                        // in styles 8 and 2.
                        endDateText = DateFormatter.format(viewModelEndDateLiveGetValue, 8);
                        endTimeText = DateFormatter.format(viewModelEndDateLiveGetValue, 2);
                }
                // Derives one flag per picker kind from the current picker type, at most one of
                // them true. A null type leaves all of them false, which hides every picker
                // container below.
                if ((dirtyFlags & 0xc02L) != 0) {
                        LiveData<PickerField> viewModelPickerTypeLive = null;
                        if (viewModel != null) {
                            viewModelPickerTypeLive = viewModel.getPickerType();
                        }
                        updateLiveDataRegistration(1, viewModelPickerTypeLive);

                        PickerField viewModelPickerTypeLiveGetValue = null;
                        if (viewModelPickerTypeLive != null) {
                            viewModelPickerTypeLiveGetValue = viewModelPickerTypeLive.getValue();
                        }

                        // For example, START_DATE_PICKER gives isStartDatePicker true, so the
                        // start date container and its picker show, shareLabel is selected and the
                        // start arrow turns to its expanded rotation.
                        isStartDatePicker = (viewModelPickerTypeLiveGetValue) == (PickerField.START_DATE_PICKER);
                        isEndTimePicker = (viewModelPickerTypeLiveGetValue) == (PickerField.END_TIME_PICKER);
                        isStartTimePicker = (viewModelPickerTypeLiveGetValue) == (PickerField.START_TIME_PICKER);
                        isStartCalendar = (viewModelPickerTypeLiveGetValue) == (PickerField.START_CALENDAR);
                        isEndCalendar = (viewModelPickerTypeLiveGetValue) == (PickerField.END_CALENDAR);
                        isEndDatePicker = (viewModelPickerTypeLiveGetValue) == (PickerField.END_DATE_PICKER);
                        if((dirtyFlags & 0xc02L) != 0) {
                                dirtyFlags |= ((isStartDatePicker) ? (0x2000L) : (0x1000L));
                        }
                        if((dirtyFlags & 0xc02L) != 0) {
                                dirtyFlags |= ((isStartCalendar) ? (0x80000L) : (0x40000L));
                        }
                        if((dirtyFlags & 0xc02L) != 0) {
                                dirtyFlags |= ((isEndCalendar) ? (0x8000L) : (0x4000L));
                        }

                        startArrowExpanded = isStartDatePicker;
                        endArrowExpanded = isEndDatePicker;
                }
                // safeUnbox turns a missing or null all-day value into false, so the switch shows
                // unchecked and both time labels stay visible.
                if ((dirtyFlags & 0xc04L) != 0) {
                        MutableLiveData<java.lang.Boolean> viewModelAllDayFlag = null;
                        if (viewModel != null) {
                            viewModelAllDayFlag = viewModel.getAllDayState();
                        }
                        updateLiveDataRegistration(2, viewModelAllDayFlag);

                        allDayChecked = safeUnbox(viewModelAllDayFlag != null ? viewModelAllDayFlag.getValue() : null);
                        notAllDay = safeUnbox(!allDayChecked);
                }
                if ((dirtyFlags & 0xc10L) != 0) {
                        NonNullLiveData<java.lang.Boolean> viewModelCalendarLoading = null;
                        // EventEditViewModel keeps no calendar-loading state, so slot 4 observes nothing.
                        updateLiveDataRegistration(4, viewModelCalendarLoading);

                        if (viewModelCalendarLoading != null) {
                            viewModelCalendarLoadingGetValue = viewModelCalendarLoading.getValue();
                        }
                }
                // Mirrors the end date block above for the start side, writing into slot 5.
                if ((dirtyFlags & 0xc20L) != 0) {
                        LiveData<DateTime> viewModelStartDateLive = null;
                        if (viewModel != null) {
                            viewModelStartDateLive = viewModel.getStartDate();
                        }
                        updateLiveDataRegistration(5, viewModelStartDateLive);

                        DateTime viewModelStartDateLiveGetValue = null;
                        if (viewModelStartDateLive != null) {
                            viewModelStartDateLiveGetValue = viewModelStartDateLive.getValue();
                        }

                        startTimeText = DateFormatter.format(viewModelStartDateLiveGetValue, 2);
                        startDateText = DateFormatter.format(viewModelStartDateLiveGetValue, 8);
                }
                // A null recurring value unboxes to false, which leaves the switch fully opaque
                // and clickable.
                if ((dirtyFlags & 0xc40L) != 0) {
                        LiveData<java.lang.Boolean> viewModelRecurringFlagLive = null;
                        if (viewModel != null) {
                            viewModelRecurringFlagLive = viewModel.getRecurring();
                        }
                        updateLiveDataRegistration(6, viewModelRecurringFlagLive);

                        boolean recurring = safeUnbox(viewModelRecurringFlagLive != null ? viewModelRecurringFlagLive.getValue() : null);
                        if((dirtyFlags & 0xc40L) != 0) {
                                dirtyFlags |= ((recurring) ? (0x20000L) : (0x10000L));
                        }

                        // For example, a recurring event gives alpha 0.5 and clickable false, so
                        // the switch looks dimmed and its click listener is not reached.
                        alarmSwitchAlpha = ((recurring) ? (0.5f) : (1.0f));
                        alarmSwitchClickable = safeUnbox(!recurring);
                }
                // Formats the start current item in style 7 for timeLabel; with no view model, the
                // formatter is passed null.
                if ((dirtyFlags & 0xc80L) != 0) {
                        NonNullLiveData<DateTime> viewModelStartCurrentItem = null;
                        if (viewModel != null) {
                            viewModelStartCurrentItem = viewModel.getStartCurrentItem();
                        }
                        updateLiveDataRegistration(7, viewModelStartCurrentItem);

                        startCurrentItemText = DateFormatter.format(viewModelStartCurrentItem != null ? viewModelStartCurrentItem.getValue() : null, 7);
                }
                // 0xd00 combines bit 8 with 0x400 and 0x800, the two bits that force every section
                // to run.
                if ((dirtyFlags & 0xd00L) != 0) {
                        NonNullLiveData<DateTime> viewModelEndCurrentItem = null;
                        if (viewModel != null) {
                            viewModelEndCurrentItem = viewModel.getEndCurrentItem();
                        }
                        updateLiveDataRegistration(8, viewModelEndCurrentItem);

                        endCurrentItemText = DateFormatter.format(viewModelEndCurrentItem != null ? viewModelEndCurrentItem.getValue() : null, 7);
                }
        }

        // Combines the picker flags. The date container on each side stays visible while either
        // its calendar or its date picker is shown.
        boolean startDateOrCalendar = false;
        boolean startDateSelected = false;
        boolean endDateOrCalendar = false;
        if ((dirtyFlags & 0xc02L) != 0) {
            // For example, START_CALENDAR makes startDateOrCalendar and startDateSelected true,
            // while the start arrow stays collapsed because it follows only isStartDatePicker.
            startDateOrCalendar = isStartCalendar ? true : isStartDatePicker;
            startDateSelected = isStartDatePicker ? true : isStartCalendar;
            endDateOrCalendar = isEndCalendar ? true : isEndDatePicker;
        }
        // Writes the picker-driven state. Each container's visibility and each label's selected
        // state depend only on the current picker type, so exactly one side's matching views
        // react.
        if ((dirtyFlags & 0xc02L) != 0) {
            VisibilityKt.setVisible(this.endCalendarContainer, isEndCalendar);
            VisibilityKt.setVisible(this.endDateContainer, endDateOrCalendar);
            VisibilityKt.setVisible(this.startCalendarContainer, isStartCalendar);
            VisibilityKt.setVisible(this.startDateContainer, startDateOrCalendar);
            VisibilityKt.setVisible(this.startDatePickerContainer, isStartDatePicker);
            VisibilityKt.setVisible(this.endDatePickerContainer, isEndDatePicker);
            VisibilityKt.setVisible(this.endTimePickerContainer, isEndTimePicker);
            VisibilityKt.setVisible(this.startTimePickerContainer, isStartTimePicker);
            ViewExtKt.setSelectedState(this.repeatLabel, endDateOrCalendar);
            ViewExtKt.setSelectedState(this.endLabel, isEndTimePicker);
            ViewExtKt.setSelectedState(this.shareLabel, startDateSelected);
            ViewExtKt.setSelectedState(this.historyLabel, isStartTimePicker);
            // Rotation needs API 11, so on older builds the arrows keep their layout rotation.
            if(getBuildSdkInt() >= 11) {
                this.endArrow.setRotation(ArrowRotation.fromExpanded(endArrowExpanded));
                this.startArrow.setRotation(ArrowRotation.fromExpanded(startArrowExpanded));
            }
        }
        // The listeners are wired only on a full invalidation, since they never depend on data.
        // Changing the view model therefore leaves them in place.
        if ((dirtyFlags & 0x800L) != 0) {
            this.rowTheme.setOnClickListener(clickCallback7);
            this.rowAlarm.setOnClickListener(clickCallback4);
            // Installs checkedBinding as the switch's change listener, so user toggles flow back
            // into the view model.
            CompoundButtonBindingAdapter.setListeners(this.alarmSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedBinding);
            this.repeatLabel.setOnClickListener(clickCallback5);
            this.endLabel.setOnClickListener(clickCallback6);
            this.shareLabel.setOnClickListener(clickCallback2);
            this.historyLabel.setOnClickListener(clickCallback3);
        }
        // Hands the progress layout whatever value the slot 4 block read.
        if ((dirtyFlags & 0xc10L) != 0) {
            this.progressLayout.setLoading(viewModelCalendarLoadingGetValue);
        }
        // For example, an all-day event checks the switch and hides endLabel and historyLabel, the
        // two time labels.
        if ((dirtyFlags & 0xc04L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.alarmSwitch, allDayChecked);
            VisibilityKt.setVisible(this.endLabel, notAllDay);
            VisibilityKt.setVisible(this.historyLabel, notAllDay);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // Alpha needs API 11, as rotation does above.
            if(getBuildSdkInt() >= 11) {
                    this.alarmSwitch.setAlpha(alarmSwitchAlpha);
            }
            // Sets click listener 1 and the clickable state together, so a recurring event's
            // switch ignores clicks.
            ViewBindingAdapter.setOnClick(this.alarmSwitch, clickCallback1, alarmSwitchClickable);
        }
        // dateLabel shows the end current item and timeLabel the start current item, each
        // formatted in style 7.
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.dateLabel, endCurrentItemText);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            TextViewBindingAdapter.setText(this.timeLabel, startCurrentItemText);
        }
        // The end date labels also receive selected states from the picker block, so text and
        // selection are written in separate sections.
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.repeatLabel, endDateText);
            TextViewBindingAdapter.setText(this.endLabel, endTimeText);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            TextViewBindingAdapter.setText(this.shareLabel, startDateText);
            TextViewBindingAdapter.setText(this.historyLabel, startTimeText);
        }
        // The included bindings run after this binding's own views are updated, each only if it
        // has pending work.
        executeBindingsOn(stateHolder);
        executeBindingsOn(toolbarHolder);
        executeBindingsOn(progressLayout);
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces that with 0x800
     * before the first bind. Writes to this field happen under the binding's lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.endDateLive
        flag 1 (0x2L): viewModel.pickerTypeLive
        flag 2 (0x4L): viewModel.allDayFlag
        flag 3 (0x8L): toolbarHolder
        flag 4 (0x10L): viewModel.calendarLoading
        flag 5 (0x20L): viewModel.startDateLive
        flag 6 (0x40L): viewModel.recurringFlagLive
        flag 7 (0x80L): viewModel.startCurrentItem
        flag 8 (0x100L): viewModel.endCurrentItem
        flag 9 (0x200L): stateHolder
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): invalidate all
    flag mapping end*/
}
