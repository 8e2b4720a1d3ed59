/*
 * Binds a repeat-setting layout to a RecurrenceViewModel. It observes two LiveData values, the
 * weekly settings and the selected frequency, and from them derives text and colors for seven day
 * labels, a count label and a week-unit label. setViewModel or a LiveData change sets dirty bits
 * and requests a rebind. executeBindings then snapshots and clears those bits, recomputes only the
 * groups whose masks match, and applies them to the views. Clicks go through ClickHandler
 * instances back into _internalCallbackOnClick, which calls the view model. The constructor
 * re-exposes the parent's view fields under local names used throughout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.base.NonNullLiveData;
import calendar.model.RecurrenceFrequency;
import callbacks.ClickHandler;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;
import com.dallanor.aeolos2.R;
import calendar.recurrence.RecurrenceViewModel;
import calendar.recurrence.WeeklySettings;
import app.view.TextViewExtKt;
import app.view.ViewExtKt;

/**
 * Each ClickHandler created with this and an index routes its click to _internalCallbackOnClick
 * with that index.
 */
public class RepeatSettingBindingImpl extends SinglePickerBinding2 implements ClickHandler.Listener {
    /** The endByLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout weekSelectBox;
    /** The frequencyLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout freqNoneLayout;
    /** The intervalLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout freqWeeklyLayout;
    /** The weeklyText view of the parent binding, under the name this class's bindings use. */
    private final TextView weekUnitLabel;
    /** The intervalText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel0;
    /** The startDateText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel1;
    /** The endDateText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel2;
    /** The repeatText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel3;
    /** The endTypeText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel4;
    /** The monthlyText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel5;
    /** The yearlyText view of the parent binding, under the name this class's bindings use. */
    private final TextView dayLabel6;
    /** The dailyText view of the parent binding, under the name this class's bindings use. */
    private final TextView countLabel;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 13 to 21 are listed here, so mapBindings has to find the views for slots 1 to 12
     * by their binding tags; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: weekly state, bit 1: frequency, bit 2: view model, bit 3: click listeners
    private long dirtyFlags;
    private final View.OnClickListener freqNoneListener;
    private final ConstraintLayout rootLayout;
    /**
     * Click indices map to actions: 1 selects no repeat, 2 selects weekly, and 3 to 9 toggle
     * weekday index minus 3, so dayListener6 with index 9 toggles weekday 6.
     */
    private final View.OnClickListener dayListener6 = new ClickHandler(this, 9);
    private final View.OnClickListener freqWeeklyListener = new ClickHandler(this, 2);
    private final View.OnClickListener dayListener4 = new ClickHandler(this, 7);
    private final View.OnClickListener dayListener5 = new ClickHandler(this, 8);
    private final View.OnClickListener dayListener2 = new ClickHandler(this, 5);
    private final View.OnClickListener dayListener3 = new ClickHandler(this, 6);
    private final View.OnClickListener dayListener0 = new ClickHandler(this, 3);
    private final View.OnClickListener dayListener1 = new ClickHandler(this, 4);

    static {
        sViewsWithIds.put(R.id.tv_component2, 13);
        sViewsWithIds.put(R.id.cl_week_select_box, 14);
        sViewsWithIds.put(R.id.cv_week_days, 15);
        sViewsWithIds.put(R.id.vw_divider1, 16);
        sViewsWithIds.put(R.id.vw_divider2, 17);
        sViewsWithIds.put(R.id.vw_divider3, 18);
        sViewsWithIds.put(R.id.vw_divider4, 19);
        sViewsWithIds.put(R.id.vw_divider5, 20);
        sViewsWithIds.put(R.id.vw_divider6, 21);
    }

    public RepeatSettingBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 22 slots cover the root at 0 and indices 1 to 21.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 3 is set, but every mask that executeBindings tests (0xf, 0xd, 0xe, 8, 14,
            // 13) includes bit 3, so a full invalidate recomputes every group and reattaches the
            // listeners. This assignment replaces, not ORs, any pending bits.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the weekly LiveData and 1 the frequency LiveData, matching the slots
        // used in updateLiveDataRegistration; returning true makes the library schedule a rebind.
        return switch (localFieldId) {
            case 0 -> onChangeViewModelFlow((NonNullLiveData) object, fieldId);
            case 1 -> onChangeViewModelFrequency((LiveData) object, fieldId);
            default -> false;
        };
    }

    private boolean onChangeViewModelFlow(NonNullLiveData<WeeklySettings> nonNullLiveData, int i) {
        // Any other fieldId is ignored and returns false, so no rebind is scheduled for it.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 is part of mask 0xd only, so a weekly change recomputes the day labels and
            // texts but not the frequency colors.
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelFrequency(LiveData<RecurrenceFrequency> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 falls only in mask 0xe, so a frequency change refreshes only the week box,
            // label colors and bold state.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int localFieldId, Object object) {
        // Any other id is declined; a non-null object that is not a RecurrenceViewModel makes the
        // cast throw ClassCastException, while null is accepted and clears the model.
        if (59 != localFieldId) {
            return false;
        }
        setViewModel((RecurrenceViewModel) object);
        return true;
    }

        public void setViewModel(RecurrenceViewModel recurrenceViewModel) {
        // Stored in the inherited pickerViewModel field, which both executeBindings and the click
        // callback read.
        this.pickerViewModel = recurrenceViewModel;
        synchronized (this) {
            // Bit 2 lies in both 0xd and 0xe, so replacing the model re-reads and re-registers
            // both LiveData values.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock so that changes arriving during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        RecurrenceViewModel recurrenceViewModel = this.pickerViewModel;
        int day3BackgroundColor;
        int day0BackgroundColor;
        int day1BackgroundColor;
        int day4TextColor;
        int day0TextColor;
        int day6BackgroundColor;
        int weekUnitTextColor;
        int countTextColor;
        int day6TextColor;
        String countText;
        int day5BackgroundColor;
        int day1TextColor;
        int day2TextColor;
        String weekUnitText;
        int day3TextColor;
        int day2BackgroundColor;
        boolean weeklySelected;
        int day5TextColor;
        int day4BackgroundColor;
        // If none of bits 0 to 3 is set, the later checks with masks 8, 14 and 13 also fail, so
        // the zero defaults below are never applied to views.
        if ((0xfL & dirtyFlags) != 0L) {
            // Bits 0, 2 and 3: the weekly value changed, the model was replaced, or everything was
            // invalidated.
            long weeklyDirty = dirtyFlags & 0xdL;
            if (weeklyDirty != 0L) {
                NonNullLiveData<WeeklySettings> nonNullLiveData;
                if (recurrenceViewModel != null) {
                    nonNullLiveData = recurrenceViewModel.getWeekly();
                } else {
                    nonNullLiveData = null;
                }
                // Moves the slot 0 observer to the current LiveData; with null it just drops the
                // old observation, so a missing model or weekly source stops weekly updates.
                updateLiveDataRegistration(0, nonNullLiveData);
                WeeklySettings weeklySettings;
                if (nonNullLiveData != null) {
                    weeklySettings = nonNullLiveData.getValue();
                } else {
                    weeklySettings = null;
                }
                int weekInterval;
                boolean[] selectedDays;
                // With no settings, the interval falls back to 0 and every day reads as
                // unselected.
                if (weeklySettings != null) {
                    selectedDays = weeklySettings.getWeekdays();
                    weekInterval = weeklySettings.getInterval();
                } else {
                    weekInterval = 0;
                    selectedDays = null;
                }
                boolean day4Selected;
                boolean day5Selected;
                boolean day2Selected;
                boolean day3Selected;
                boolean day0Selected;
                boolean day1Selected;
                boolean day6Selected;
                if (selectedDays != null) {
                    // getFromArray returns false for an index outside the array, so an array
                    // shorter than seven leaves the missing days unselected.
                    day4Selected = ViewDataBinding.getFromArray(selectedDays, 4);
                    day5Selected = ViewDataBinding.getFromArray(selectedDays, 5);
                    day2Selected = ViewDataBinding.getFromArray(selectedDays, 2);
                    day3Selected = ViewDataBinding.getFromArray(selectedDays, 3);
                    day0Selected = ViewDataBinding.getFromArray(selectedDays, 0);
                    day1Selected = ViewDataBinding.getFromArray(selectedDays, 1);
                    day6Selected = ViewDataBinding.getFromArray(selectedDays, 6);
                } else {
                    day3Selected = false;
                    day0Selected = false;
                    day4Selected = false;
                    day5Selected = false;
                    day6Selected = false;
                    day2Selected = false;
                    day1Selected = false;
                }
                if (weeklyDirty != 0L) {
                    if (day4Selected) {
                        dirtyFlags = dirtyFlags | 0x20000L | 8388608L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000L | 4194304L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (day5Selected) {
                        dirtyFlags = dirtyFlags | 0x20L | 2097152L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10L | 1048576L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (day2Selected) {
                        dirtyFlags = dirtyFlags | 0x800L | 33554432L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 16777216L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (day3Selected) {
                        dirtyFlags = dirtyFlags | 0x2000L | 8589934592L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000L | 4294967296L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (day0Selected) {
                        dirtyFlags = dirtyFlags | 0x80L | 524288L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40L | 262144L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (day1Selected) {
                        dirtyFlags = dirtyFlags | 0x200L | 536870912L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 268435456L;
                    }
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (day6Selected) {
                        dirtyFlags = dirtyFlags | 0x8000L | 2147483648L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000L | 1073741824L;
                    }
                }
                // For example, an interval of 2 gives the count text "2 " and the plural form for
                // quantity 2 in weekUnitText.
                String intervalNumber = Integer.toString(weekInterval);
                // getQuantityString picks the plural form by weekInterval; with no settings it
                // uses quantity 0.
                weekUnitText = this.weekUnitLabel.getResources().getQuantityString(R.plurals.calendar_week2, weekInterval);
                // A selected day gets white text on an orange_h21 background and an unselected one
                // gets chocolate_700 text on white. The same rule repeats for all seven days,
                // though some lines pick the resource before fetching the color.
                day4TextColor = day4Selected ? ViewDataBinding.getColorFromResource(this.dayLabel4, R.color.material_white)
                        : ViewDataBinding.getColorFromResource(this.dayLabel4, R.color.chocolate_700);
                day4BackgroundColor = day4Selected ? ViewDataBinding.getColorFromResource(this.dayLabel4, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel4, R.color.material_white);
                day5BackgroundColor = day5Selected ? ViewDataBinding.getColorFromResource(this.dayLabel5, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel5, R.color.material_white);
                day5TextColor = day5Selected ? ViewDataBinding.getColorFromResource(this.dayLabel5, R.color.material_white)
                        : ViewDataBinding.getColorFromResource(this.dayLabel5, R.color.chocolate_700);
                day2TextColor = ViewDataBinding.getColorFromResource(this.dayLabel2,
                        !day2Selected ? R.color.chocolate_700 : R.color.material_white);
                day2BackgroundColor = day2Selected ? ViewDataBinding.getColorFromResource(this.dayLabel2, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel2, R.color.material_white);
                day3TextColor = day3Selected ? ViewDataBinding.getColorFromResource(this.dayLabel3, R.color.material_white)
                        : ViewDataBinding.getColorFromResource(this.dayLabel3, R.color.chocolate_700);
                day3BackgroundColor = day3Selected ? ViewDataBinding.getColorFromResource(this.dayLabel3, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel3, R.color.material_white);
                day0TextColor = ViewDataBinding.getColorFromResource(this.dayLabel0,
                        !day0Selected ? R.color.chocolate_700 : R.color.material_white);
                day0BackgroundColor = day0Selected ? ViewDataBinding.getColorFromResource(this.dayLabel0, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel0, R.color.material_white);
                day1TextColor = ViewDataBinding.getColorFromResource(this.dayLabel1,
                        !day1Selected ? R.color.chocolate_700 : R.color.material_white);
                day1BackgroundColor = day1Selected ? ViewDataBinding.getColorFromResource(this.dayLabel1, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel1, R.color.material_white);
                day6BackgroundColor = day6Selected ? ViewDataBinding.getColorFromResource(this.dayLabel6, R.color.orange_h21)
                        : ViewDataBinding.getColorFromResource(this.dayLabel6, R.color.material_white);
                day6TextColor = day6Selected ? ViewDataBinding.getColorFromResource(this.dayLabel6, R.color.material_white)
                        : ViewDataBinding.getColorFromResource(this.dayLabel6, R.color.chocolate_700);
                countText = intervalNumber + " ";
            } else {
                day6BackgroundColor = 0;
                day6TextColor = 0;
                day0TextColor = 0;
                day0BackgroundColor = 0;
                countText = null;
                day4BackgroundColor = 0;
                day5TextColor = 0;
                weekUnitText = null;
                day2BackgroundColor = 0;
                day4TextColor = 0;
                day5BackgroundColor = 0;
                day1BackgroundColor = 0;
                day1TextColor = 0;
                day2TextColor = 0;
                day3TextColor = 0;
                day3BackgroundColor = 0;
            }
            // Bits 1, 2 and 3: the frequency changed, the model was replaced, or everything was
            // invalidated.
            long frequencyDirty = dirtyFlags & 0xeL;
            if (frequencyDirty != 0L) {
                LiveData<RecurrenceFrequency> liveData;
                if (recurrenceViewModel != null) {
                    liveData = recurrenceViewModel.getFrequencySelection();
                } else {
                    liveData = null;
                }
                // Moves the slot 1 observer to the current frequency LiveData, or removes it when
                // there is none.
                updateLiveDataRegistration(1, liveData);
                // Only FREQ_WEEKLY counts; a missing model, missing LiveData or null value all
                // yield false.
                weeklySelected = (liveData != null ? liveData.getValue() : null) == RecurrenceFrequency.FREQ_WEEKLY;
                if (frequencyDirty != 0L) {
                    if (weeklySelected) {
                        dirtyFlags = dirtyFlags | 0x8000000L | 34359738368L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000L | 17179869184L;
                    }
                }
                // Weekly selection tints the week-unit and count labels with color_dallanor;
                // otherwise they use chocolate_700.
                weekUnitTextColor = weeklySelected ? ViewDataBinding.getColorFromResource(this.weekUnitLabel, R.color.color_dallanor)
                        : ViewDataBinding.getColorFromResource(this.weekUnitLabel, R.color.chocolate_700);
                countTextColor = weeklySelected ? ViewDataBinding.getColorFromResource(this.countLabel, R.color.color_dallanor)
                        : ViewDataBinding.getColorFromResource(this.countLabel, R.color.chocolate_700);
            } else {
                countTextColor = 0;
                weekUnitTextColor = 0;
                weeklySelected = false;
            }
        } else {
            countTextColor = 0;
            weekUnitTextColor = 0;
            day1TextColor = 0;
            day0TextColor = 0;
            day0BackgroundColor = 0;
            day5TextColor = 0;
            weekUnitText = null;
            day2TextColor = 0;
            day3TextColor = 0;
            weeklySelected = false;
            day4TextColor = 0;
            day4BackgroundColor = 0;
            day1BackgroundColor = 0;
            countText = null;
            day5BackgroundColor = 0;
            day2BackgroundColor = 0;
            day6BackgroundColor = 0;
            day3BackgroundColor = 0;
            day6TextColor = 0;
        }
        // Listeners are attached only on a full invalidate. They read pickerViewModel when
        // clicked, so a later setViewModel needs no reattachment.
        if ((8 & dirtyFlags) != 0) {
            this.freqNoneLayout.setOnClickListener(this.freqNoneListener);
            this.freqWeeklyLayout.setOnClickListener(this.freqWeeklyListener);
            this.dayLabel0.setOnClickListener(this.dayListener0);
            this.dayLabel1.setOnClickListener(this.dayListener1);
            this.dayLabel2.setOnClickListener(this.dayListener2);
            this.dayLabel3.setOnClickListener(this.dayListener3);
            this.dayLabel4.setOnClickListener(this.dayListener4);
            this.dayLabel5.setOnClickListener(this.dayListener5);
            this.dayLabel6.setOnClickListener(this.dayListener6);
        }
        if ((14 & dirtyFlags) != 0) {
            // The week box's enabled state and alpha follow whether weekly repeat is selected.
            ViewExtKt.setEnabledAlpha(this.weekSelectBox, weeklySelected);
            this.weekUnitLabel.setTextColor(weekUnitTextColor);
            TextViewExtKt.setBoldTheme(this.weekUnitLabel, weeklySelected);
            this.countLabel.setTextColor(countTextColor);
            TextViewExtKt.setBoldTheme(this.countLabel, weeklySelected);
        }
        // The week-unit label's text is set here with the weekly group, while its color is set in
        // the frequency group above.
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.weekUnitLabel, weekUnitText);
            this.dayLabel0.setTextColor(day0TextColor);
            // Each day's background is a plain color drawable made from the computed color int.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel0, androidx.databinding.adapters.Converters.convertColorToDrawable(day0BackgroundColor));
            this.dayLabel1.setTextColor(day1TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel1, androidx.databinding.adapters.Converters.convertColorToDrawable(day1BackgroundColor));
            this.dayLabel2.setTextColor(day2TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel2, androidx.databinding.adapters.Converters.convertColorToDrawable(day2BackgroundColor));
            this.dayLabel3.setTextColor(day3TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel3, androidx.databinding.adapters.Converters.convertColorToDrawable(day3BackgroundColor));
            this.dayLabel4.setTextColor(day4TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel4, androidx.databinding.adapters.Converters.convertColorToDrawable(day4BackgroundColor));
            this.dayLabel5.setTextColor(day5TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel5, androidx.databinding.adapters.Converters.convertColorToDrawable(day5BackgroundColor));
            this.dayLabel6.setTextColor(day6TextColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.dayLabel6, androidx.databinding.adapters.Converters.convertColorToDrawable(day6BackgroundColor));
            TextViewBindingAdapter.setText(this.countLabel, countText);
        }
    }

    private RepeatSettingBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves the two observer slots that hold the weekly and frequency LiveData.
        super(bindingComponent, view, 2, (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[15], (MpSinglePickerView) bindings[5], (TextView) bindings[13], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[3], (View) bindings[16], (View) bindings[17], (View) bindings[18], (View) bindings[19], (View) bindings[20], (View) bindings[21]);
        // The parent's fields are filled by the super call, so these aliases can only be taken
        // after it.
        this.weekSelectBox = this.endByLayout;
        this.freqNoneLayout = this.frequencyLayout;
        this.freqWeeklyLayout = this.intervalLayout;
        this.weekUnitLabel = this.weeklyText;
        this.dayLabel0 = this.intervalText;
        this.dayLabel1 = this.startDateText;
        this.dayLabel2 = this.endDateText;
        this.dayLabel3 = this.repeatText;
        this.dayLabel4 = this.endTypeText;
        this.dayLabel5 = this.monthlyText;
        this.dayLabel6 = this.yearlyText;
        this.countLabel = this.dailyText;
        // invalidateAll at the end of this constructor replaces this with 8.
        this.dirtyFlags = -1L;
        // Clearing the binding tags marks these views as consumed by this binding.
        this.freqNoneLayout.setTag(null);
        this.freqWeeklyLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.weekSelectBox.setTag(null);
        this.weekUnitLabel.setTag(null);
        this.dayLabel0.setTag(null);
        this.dayLabel1.setTag(null);
        this.dayLabel2.setTag(null);
        this.dayLabel3.setTag(null);
        this.dayLabel4.setTag(null);
        this.dayLabel5.setTag(null);
        this.dayLabel6.setTag(null);
        this.countLabel.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll, so the listener exists by the time the requested rebind
        // attaches it.
        this.freqNoneListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override // callbacks.ClickHandler.Listener
    public final void _internalCallbackOnClick(int index, View view) {
        // With no view model set, every click is ignored, and an index outside 1 to 9 does
        // nothing.
        switch (index) {
            case 1:
                RecurrenceViewModel recurrenceViewModel = this.pickerViewModel;
                if (recurrenceViewModel != null) {
                    recurrenceViewModel.selectFrequency(RecurrenceFrequency.FREQ_NONE);
                    break;
                }
                break;
            case 2:
                RecurrenceViewModel recurrenceViewModel2 = this.pickerViewModel;
                if (recurrenceViewModel2 != null) {
                    recurrenceViewModel2.selectFrequency(RecurrenceFrequency.FREQ_WEEKLY);
                    break;
                }
                break;
            case 3:
                RecurrenceViewModel recurrenceViewModel3 = this.pickerViewModel;
                if (recurrenceViewModel3 != null) {
                    // Index 3 maps to weekday 0; each later case adds one, up to index 9 for
                    // weekday 6.
                    recurrenceViewModel3.toggleWeekday(0);
                    break;
                }
                break;
            case 4:
                RecurrenceViewModel recurrenceViewModel4 = this.pickerViewModel;
                if (recurrenceViewModel4 != null) {
                    recurrenceViewModel4.toggleWeekday(1);
                    break;
                }
                break;
            case 5:
                RecurrenceViewModel recurrenceViewModel5 = this.pickerViewModel;
                if (recurrenceViewModel5 != null) {
                    recurrenceViewModel5.toggleWeekday(2);
                    break;
                }
                break;
            case 6:
                RecurrenceViewModel recurrenceViewModel6 = this.pickerViewModel;
                if (recurrenceViewModel6 != null) {
                    recurrenceViewModel6.toggleWeekday(3);
                    break;
                }
                break;
            case 7:
                RecurrenceViewModel recurrenceViewModel7 = this.pickerViewModel;
                if (recurrenceViewModel7 != null) {
                    recurrenceViewModel7.toggleWeekday(4);
                    break;
                }
                break;
            case 8:
                RecurrenceViewModel recurrenceViewModel8 = this.pickerViewModel;
                if (recurrenceViewModel8 != null) {
                    recurrenceViewModel8.toggleWeekday(5);
                    break;
                }
                break;
            case 9:
                RecurrenceViewModel recurrenceViewModel9 = this.pickerViewModel;
                if (recurrenceViewModel9 != null) {
                    recurrenceViewModel9.toggleWeekday(6);
                    break;
                }
                break;
        }
    }

    /** The parent's name for setViewModel. */
    @Override
    public void setPickerViewModel(@androidx.annotation.Nullable RecurrenceViewModel value) {
        // Routing through setViewModel gives callers typed against the parent the same dirty bit,
        // notification and rebind.
        setViewModel(value);
    }
}
