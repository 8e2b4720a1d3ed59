/*
 * Binds a recurrence view model to a form for repeat options: a start date, an end by date or by
 * count, and a count with its plural label. Six LiveData values from the presenter are each
 * observed in a numbered slot, and a change in slot n sets the dirty bit 1 shifted left by n.
 * executeBindings takes a snapshot of those bits, reads and re-registers only the LiveData whose
 * results depend on them, and writes only the view groups whose masks match. Clicks go through
 * ClickHandler objects, each carrying a case number. _internalCallbackOnClick maps that number to
 * a presenter call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.base.NonNullLiveData;
import app.util.DateFormatter;
import app.view.TextViewExtKt;
import app.view.ViewExtKt;

import calendar.event.PickerField;
import calendar.model.EndCondition;
import calendar.model.RecurrenceFrequency;
import calendar.recurrence.RecurrenceSettings;
import calendar.recurrence.RecurrenceViewModel;

import callbacks.ClickHandler;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dallanor.aeolos.ui.picker.MpDatePickerView;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;
import com.dallanor.aeolos2.R;

import org.joda.time.DateTime;

/**
 * DateBinding supplies the view fields and the datePresenter field that setPresenter fills and
 * executeBindings reads.
 */
public class RecurrenceOptionBinding extends DateBinding implements ClickHandler.Listener {

    /**
     * This layout includes no other layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views with no binding expression get slots 17 to 25 of the 26-slot array, so the parent
     * constructor can receive them.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root view from slot 0; it is tagged in the constructor but not passed to the parent.
     */
    private final ConstraintLayout rootLayout9;
    /**
     * Each listener runs the case number given to its ClickHandler in the constructor, not a case
     * implied by its name.
     */
    private final View.OnClickListener endCalendarClickListener;
    private final View.OnClickListener endCountClickListener;
    private final View.OnClickListener endDateClickListener;
    private final View.OnClickListener endDatePickerClickListener;
    private final View.OnClickListener calendarStartClickListener;
    private final View.OnClickListener recurOptionClickListener;
    private final View.OnClickListener endOptionClickListener;
    private final View.OnClickListener timesClickListener;
    // Bits 0x1-0x20 mark observed LiveData, 0x40 the presenter, 0x80 a full rebind.
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_option_main, 17);
        sViewsWithIds.put(R.id.tv_option, 18);
        sViewsWithIds.put(R.id.cl_recur_option_end_date, 19);
        sViewsWithIds.put(R.id.cl_option_calendar_start_select, 20);
        sViewsWithIds.put(R.id.iv_calendar_start_default, 21);
        sViewsWithIds.put(R.id.mpv_option_date_picker, 22);
        sViewsWithIds.put(R.id.fl_recur_calendar_start, 23);
        sViewsWithIds.put(R.id.cl_recur_option_times_box, 24);
        sViewsWithIds.put(R.id.mpv_option_times, 25);
    }

    /**
     * Builds the 26-slot view array once with mapBindings and passes it to the private
     * constructor.
     */
    public RecurrenceOptionBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
        this(paramDataBindingComponent, paramView, mapBindings(paramDataBindingComponent, paramView, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1, the active settings: only property id 0 sets bit 0x2 and returns true, while any
     * other id returns false and marks nothing. The five handlers below follow the same rule for
     * their own slot and bit.
     */
    private boolean onChangeRecurState(androidx.lifecycle.MediatorLiveData<RecurrenceSettings> paramLiveData, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Slot 4, the end date text, sets bit 0x10.
     */
    private boolean onChangeSummary(LiveData<String> paramLiveData, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Slot 0, the end-by-count flag, sets bit 0x1.
     */
    private boolean onChangeRecurEnabled(LiveData<Boolean> paramLiveData, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Slot 5, the end-by-date flag, sets bit 0x20.
     */
    private boolean onChangeEndEnabled(LiveData<Boolean> paramLiveData, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Slot 3, the picker mode, sets bit 0x8.
     */
    private boolean onChangePickerType(LiveData<PickerField> paramLiveData, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Slot 2, the current start date, sets bit 0x4.
     */
    private boolean onChangeStartDate(NonNullLiveData<DateTime> paramNonNullLiveData, int paramInt) {
        boolean bool = true;
        if (paramInt == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * Sets the flags to exactly 0x80. Every mask in executeBindings includes 0x80, so the next
     * pass recomputes every value. It also attaches the click listeners, which no other bit does.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        super.requestRebind();
    }

    /**
     * Dispatches by the slot number that executeBindings passes to updateLiveDataRegistration: 0
     * end-by-count, 1 active settings, 2 start date, 3 picker mode, 4 end date text, 5
     * end-by-date. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        boolean bool = false;
        switch (paramInt1) {
            case 1:
                bool = onChangeRecurState((androidx.lifecycle.MediatorLiveData<RecurrenceSettings>) paramObject, paramInt2);
                break;
            case 2:
                bool = onChangeStartDate((NonNullLiveData<DateTime>) paramObject, paramInt2);
                break;
            case 3:
                bool = onChangePickerType((LiveData<PickerField>) paramObject, paramInt2);
                break;
            case 4:
                bool = onChangeSummary((LiveData<String>) paramObject, paramInt2);
                break;
            case 5:
                bool = onChangeEndEnabled((LiveData<Boolean>) paramObject, paramInt2);
                break;
            case 0:
                bool = onChangeRecurEnabled((LiveData<Boolean>) paramObject, paramInt2);
                break;
        }
        return bool;
    }

    /**
     * Only variable id 59 is accepted and routed to setPresenter; any other id returns false.
     */
    @Override
    public boolean setVariable(int paramInt, Object paramObject) {
        boolean bool = true;
        if (59 == paramInt) {
            setPresenter((RecurrenceViewModel) paramObject);
        } else {
            bool = false;
        }
        return bool;
    }

    /**
     * The presenter is stored before bit 0x40 is set, so the scheduled pass sees it. 0x40 lies in
     * every mask, so a new presenter makes the next pass re-register all six LiveData slots
     * against its own values.
     */
    @Override
    public void setPresenter(RecurrenceViewModel paramRecurrenceViewModel) {
        this.datePresenter = paramRecurrenceViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    /**
     * Reads the presenter once; when it is null every case does nothing, and a case number outside
     * 1 to 8 also does nothing. Cases 1, 4, 5 and 8 call argument-free toggles on the presenter.
     */
    @Override
    public final void _internalCallbackOnClick(int paramInt, View paramView) {
        boolean bool1 = true;
        RecurrenceViewModel localPresenter = this.datePresenter;
        switch (paramInt) {
            case 1:
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    localPresenter.toggleSelected();
                }
                break;
            // Cases 2 and 3 both set END_BY_DATE, passing the frequency LiveData's current value,
            // which may be null. Nothing happens if getFrequency returns null.
            case 2: {
                boolean bool2;
                if (localPresenter != null) {
                    bool2 = true;
                } else {
                    bool2 = false;
                }
                if (bool2) {
                    LiveData<RecurrenceFrequency> localLiveData = localPresenter.getFrequency();
                    if (localLiveData != null) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    if (bool1) {
                        localPresenter.setEndType(localLiveData.getValue(), EndCondition.END_BY_DATE);
                    }
                }
                break;
            }
            case 3: {
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    LiveData<RecurrenceFrequency> localLiveData = localPresenter.getFrequency();
                    if (localLiveData != null) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    if (bool1) {
                        localPresenter.setEndType(localLiveData.getValue(), EndCondition.END_BY_DATE);
                    }
                }
                break;
            }
            case 4:
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    localPresenter.toggleEndByDate();
                }
                break;
            case 5:
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    localPresenter.togglePicker();
                }
                break;
            // Cases 6 and 7 both set END_BY_COUNT, with the same null checks as cases 2 and 3.
            case 6: {
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    LiveData<RecurrenceFrequency> localLiveData = localPresenter.getFrequency();
                    if (localLiveData != null) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    if (bool1) {
                        localPresenter.setEndType(localLiveData.getValue(), EndCondition.END_BY_COUNT);
                    }
                }
                break;
            }
            case 7: {
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    LiveData<RecurrenceFrequency> localLiveData = localPresenter.getFrequency();
                    if (localLiveData != null) {
                        bool1 = true;
                    } else {
                        bool1 = false;
                    }
                    if (bool1) {
                        localPresenter.setEndType(localLiveData.getValue(), EndCondition.END_BY_COUNT);
                    }
                }
                break;
            }
            case 8:
                if (localPresenter != null) {
                    bool1 = true;
                } else {
                    bool1 = false;
                }
                if (bool1) {
                    localPresenter.toggleEndByCount();
                }
                break;
        }
    }

    /**
     * Takes and clears the flags under the lock, so a LiveData change that arrives mid-pass sets
     * bits for a new pass instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long l4;
        synchronized (this) {
            l4 = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The presenter is read once for the whole pass. When it is null, each recomputed slot is
        // registered with null and its values fall back to false, 0 or null.
        RecurrenceViewModel localRecurrenceViewModel = this.datePresenter;
        int notesColor;
        int locationColor;
        boolean countHighlighted;
        String startDateText;
        String endDateText;
        String countText;
        boolean endByDate;
        boolean endByCount;
        boolean selected;
        boolean endDateEnabled;
        boolean endDatePickerShown;
        String quantityString;
        boolean endCalendarShown;
        // 0xFF covers all eight flag bits. With none set, every value takes its default, and no
        // view group below is written, since every group's mask lies within 0xFF.
        if ((0xFFL & l4) != 0L) {
            // 0xC3 ties the count highlight to slot 0, slot 1, the presenter and the full-rebind
            // bit. It is kept in l6 because the colour block below checks it again.
            long l6 = l4 & 0xC3L;
            boolean countFlag;
            if (l6 != 0L) {
                LiveData<Boolean> localLiveData4;
                if (localRecurrenceViewModel != null) {
                    localLiveData4 = localRecurrenceViewModel.getEndByCount();
                } else {
                    localLiveData4 = null;
                }
                // Re-registering on each recompute replaces the observer on the previous
                // presenter's LiveData. A later change then arrives at onFieldChange as field 0.
                updateLiveDataRegistration(0, localLiveData4);
                // safeUnbox turns a null LiveData or a null value into false.
                countFlag = safeUnbox(localLiveData4 != null ? localLiveData4.getValue() : null);
            } else {
                countFlag = false;
            }
            // Settings are read when any group that depends on them is dirty: the 0xC3 highlight
            // group, the 0xC2 count group or the 0xE2 end-date group.
            if ((l4 & 0xE3L) != 0L) {
                LiveData localLiveData5;
                if (localRecurrenceViewModel != null) {
                    localLiveData5 = localRecurrenceViewModel.getActiveSettings();
                } else {
                    localLiveData5 = null;
                }
                updateLiveDataRegistration(1, localLiveData5);
                RecurrenceSettings localSettings;
                if (localLiveData5 != null) {
                    localSettings = (RecurrenceSettings) localLiveData5.getValue();
                } else {
                    localSettings = null;
                }
                // Count and selection come from the settings only under 0xC2. With null settings
                // the count is 0, so countText is "0" and getQuantityString picks the form of
                // R.plurals.calendar_time that the locale uses for 0.
                if ((l4 & 0xC2L) != 0L) {
                    int count;
                    if (localSettings != null) {
                        count = localSettings.getCount();
                        selected = localSettings.isSelected();
                    } else {
                        count = 0;
                        selected = false;
                    }
                    countText = Integer.toString(count);
                    quantityString = this.locationText.getResources()
                            .getQuantityString(R.plurals.calendar_time, count);
                } else {
                    quantityString = null;
                    selected = false;
                    countText = null;
                }
                EndCondition endType;
                if (localSettings != null) {
                    endType = localSettings.getEndType();
                } else {
                    endType = null;
                }
                // countActive requires both the end-by-count LiveData to be true and the settings
                // end type to be END_BY_COUNT. For example, true with END_BY_DATE gives false, so
                // both texts get chocolate_700 and setBoldTheme receives false.
                if (l6 != 0L) {
                    if (endType == EndCondition.END_BY_COUNT) {
                        endByCount = true;
                    } else {
                        endByCount = false;
                    }
                    boolean countActive = countFlag & endByCount;
                    if (l6 != 0L) {
                        long l8;
                        long l7;
                        if (countActive) {
                            l8 = l4 | 0x200L;
                            l7 = 0x800L;
                        } else {
                            l8 = l4 | 0x100L;
                            l7 = 0x400L;
                        }
                        l4 = l8 | l7;
                    }
                    TextView localTextView2 = this.notesText;
                    notesColor = countActive ? getColorFromResource(localTextView2, R.color.color_dallanor)
                            : getColorFromResource(localTextView2, R.color.chocolate_700);
                    locationColor = countActive ? getColorFromResource(this.locationText, R.color.color_dallanor)
                            : getColorFromResource(this.locationText, R.color.chocolate_700);
                    countHighlighted = safeUnbox(countActive);
                } else {
                    locationColor = 0;
                    countHighlighted = false;
                    endByCount = false;
                    notesColor = 0;
                }
                // endByDate is true only for END_BY_DATE under 0xE2. If only bit 0x1 is set it
                // stays false, but its users, the 0xE2 and 0xC2 groups, do not run then.
                if ((l4 & 0xE2L) != 0L && endType == EndCondition.END_BY_DATE) {
                    endByDate = true;
                } else {
                    endByDate = false;
                }
            } else {
                locationColor = 0;
                quantityString = null;
                countHighlighted = false;
                endByDate = false;
                endByCount = false;
                notesColor = 0;
                selected = false;
                countText = null;
            }

            // Slot 2 is re-registered, and its value, or null when there is no LiveData, goes to
            // DateFormatter for the title text.
            if ((l4 & 0xC4L) != 0L) {
                NonNullLiveData<DateTime> localNonNullLiveData;
                if (localRecurrenceViewModel != null) {
                    localNonNullLiveData = localRecurrenceViewModel.getCurrentStart();
                } else {
                    localNonNullLiveData = null;
                }
                updateLiveDataRegistration(2, localNonNullLiveData);
                startDateText = DateFormatter.format(
                        localNonNullLiveData != null ? localNonNullLiveData.getValue() : null, 7);
            } else {
                startDateText = null;
            }

            // The picker mode is compared by identity with two PickerField constants. Any other
            // value, or null, leaves both flags false, so setEnabledAlpha receives false for both
            // views.
            if ((l4 & 0xC8L) != 0L) {
                LiveData<PickerField> localLiveData3;
                if (localRecurrenceViewModel != null) {
                    localLiveData3 = localRecurrenceViewModel.getPickerMode();
                } else {
                    localLiveData3 = null;
                }
                updateLiveDataRegistration(3, localLiveData3);
                PickerField localPickerField;
                if (localLiveData3 != null) {
                    localPickerField = localLiveData3.getValue();
                } else {
                    localPickerField = null;
                }
                endCalendarShown = localPickerField == PickerField.END_CALENDAR;
                if (localPickerField == PickerField.END_DATE_PICKER) {
                    endDatePickerShown = true;
                } else {
                    endDatePickerShown = false;
                }
            } else {
                endCalendarShown = false;
                endDatePickerShown = false;
            }

            // Slot 4 supplies the end date text as-is; it is null without a presenter or LiveData.
            if ((l4 & 0xD0L) != 0L) {
                LiveData<String> localLiveData2;
                if (localRecurrenceViewModel != null) {
                    localLiveData2 = localRecurrenceViewModel.getEndDateText();
                } else {
                    localLiveData2 = null;
                }
                updateLiveDataRegistration(4, localLiveData2);
                if (localLiveData2 != null) {
                    endDateText = localLiveData2.getValue();
                } else {
                    endDateText = null;
                }
            } else {
                endDateText = null;
            }

            // endDateEnabled needs the end-by-date LiveData to be true and the end type to be
            // END_BY_DATE. The end type is checked above under the same 0xE2 mask.
            if ((l4 & 0xE2L) != 0L) {
                LiveData<Boolean> localLiveData1;
                if (localRecurrenceViewModel != null) {
                    localLiveData1 = localRecurrenceViewModel.getEndByDate();
                } else {
                    localLiveData1 = null;
                }
                updateLiveDataRegistration(5, localLiveData1);
                endDateEnabled = safeUnbox(
                        safeUnbox(localLiveData1 != null ? localLiveData1.getValue() : null) & endByDate);
            } else {
                endDateEnabled = false;
            }
        } else {
            endDatePickerShown = false;
            locationColor = 0;
            endCalendarShown = false;
            countHighlighted = false;
            endDateEnabled = false;
            selected = false;
            endByCount = false;
            endByDate = false;
            quantityString = null;
            notesColor = 0;
            countText = null;
            startDateText = null;
            endDateText = null;
        }

        // END_CALENDAR drives rootLayout and END_DATE_PICKER drives repeatRow.
        if ((l4 & 0xC8L) != 0L) {
            ViewExtKt.setEnabledAlpha(this.rootLayout, endCalendarShown);
            ViewExtKt.setEnabledAlpha(this.repeatRow, endDatePickerShown);
        }

        // Listeners are attached only on a full rebind, which the constructor's invalidateAll
        // makes the first pass. By case: dateRow 5 togglePicker, colorRow 8 toggleEndByCount,
        // closeButton 6 and subtitleText 7 set END_BY_COUNT, doneButton 2 and timeText 3 set
        // END_BY_DATE, switchControl 1 toggleSelected, and dateText 4 toggleEndByDate.
        if ((0x80L & l4) != 0L) {
            this.dateRow.setOnClickListener(this.recurOptionClickListener);
            this.colorRow.setOnClickListener(this.endDateClickListener);
            this.closeButton.setOnClickListener(this.timesClickListener);
            this.doneButton.setOnClickListener(this.endCountClickListener);
            this.switchControl.setOnClickListener(this.endOptionClickListener);
            this.subtitleText.setOnClickListener(this.endCalendarClickListener);
            this.dateText.setOnClickListener(this.endDatePickerClickListener);
            this.timeText.setOnClickListener(this.calendarStartClickListener);
        }

        // reminderRow alpha, and the colour and bold state of locationText and notesText, all
        // follow countActive.
        if ((0xC3L & l4) != 0L) {
            ViewExtKt.setEnabledAlpha(this.reminderRow, countHighlighted);
            this.locationText.setTextColor(locationColor);
            TextViewExtKt.setBoldTheme(this.locationText, countHighlighted);
            this.notesText.setTextColor(notesColor);
            TextViewExtKt.setBoldTheme(this.notesText, countHighlighted);
        }

        // Both the end-date row's alpha and the end-date text style depend on endDateEnabled.
        if ((l4 & 0xE2L) != 0L) {
            ViewExtKt.setEnabledAlpha(this.locationRow, endDateEnabled);
            TextViewExtKt.setCalendarEditStyle(this.dateText, endDateEnabled);
        }

        // The selection drives the footer alpha and the switch. locationText gets the plural label
        // and notesText the raw count. endByCount and endByDate are valid here because 0xC2 lies
        // within both 0xC3 and 0xE2. setActivated needs API 11, hence the SDK check.
        if ((0xC2L & l4) != 0L) {
            ViewExtKt.setEnabledAlpha(this.footerRow, selected);
            CompoundButtonBindingAdapter.setChecked(this.switchControl, selected);
            TextViewBindingAdapter.setText(this.locationText, quantityString);
            TextViewBindingAdapter.setText(this.notesText, countText);
            if (getBuildSdkInt() >= 11) {
                this.closeButton.setActivated(endByCount);
                this.doneButton.setActivated(endByDate);
            }
        }

        if ((0xC4L & l4) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, startDateText);
        }

        if ((l4 & 0xD0L) != 0L) {
            TextViewBindingAdapter.setText(this.dateText, endDateText);
        }
    }

    /**
     * There are no contained bindings here, so only this binding's own flags count.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean bool = false;
            if (this.mDirtyFlags != 0L) {
                bool = true;
            }
            return bool;
        }
    }

    /**
     * The 6 passed up is the number of LiveData slots, 0 to 5. Slots 17 to 25 come from
     * sViewsWithIds, and the others are views tagged in the layout.
     */
    private RecurrenceOptionBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        super(paramDataBindingComponent, paramView, 6, (ConstraintLayout) paramArrayOfObject[10], (ConstraintLayout) paramArrayOfObject[7], (ConstraintLayout) paramArrayOfObject[20], (ConstraintLayout) paramArrayOfObject[9], (ConstraintLayout) paramArrayOfObject[13], (ConstraintLayout) paramArrayOfObject[17], (ConstraintLayout) paramArrayOfObject[16], (ConstraintLayout) paramArrayOfObject[6], (ConstraintLayout) paramArrayOfObject[19], (ConstraintLayout) paramArrayOfObject[24], (ConstraintLayout) paramArrayOfObject[2], (FrameLayout) paramArrayOfObject[23], (ImageButton) paramArrayOfObject[11], (ImageButton) paramArrayOfObject[3], (ImageView) paramArrayOfObject[21], (MpDatePickerView) paramArrayOfObject[22], (MpSinglePickerView) paramArrayOfObject[25], (SwitchCompat) paramArrayOfObject[1], (TextView) paramArrayOfObject[8], (TextView) paramArrayOfObject[12], (TextView) paramArrayOfObject[5], (TextView) paramArrayOfObject[4], (TextView) paramArrayOfObject[18], (TextView) paramArrayOfObject[15], (TextView) paramArrayOfObject[14]);
        // All bits are set until invalidateAll, at the end of the constructor, narrows them to
        // 0x80.
        this.mDirtyFlags = -1L;
        // Clears the tags that inflation left on the bound views, now that mapBindings has used
        // them to fill the slots.
        this.rootLayout.setTag(null);
        this.dateRow.setTag(null);
        this.repeatRow.setTag(null);
        this.colorRow.setTag(null);
        this.reminderRow.setTag(null);
        this.locationRow.setTag(null);
        this.footerRow.setTag(null);
        this.closeButton.setTag(null);
        this.doneButton.setTag(null);
        this.rootLayout9 = ((ConstraintLayout) paramArrayOfObject[0]);
        this.rootLayout9.setTag(null);
        this.switchControl.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        this.locationText.setTag(null);
        this.notesText.setTag(null);
        setRootTag(paramView);
        // Listeners are built before invalidateAll, so they exist when the first 0x80 pass
        // attaches them.
        this.endCalendarClickListener = new ClickHandler(this, 7);
        this.endCountClickListener = new ClickHandler(this, 2);
        this.endDateClickListener = new ClickHandler(this, 8);
        this.endDatePickerClickListener = new ClickHandler(this, 4);
        this.calendarStartClickListener = new ClickHandler(this, 3);
        this.recurOptionClickListener = new ClickHandler(this, 5);
        this.endOptionClickListener = new ClickHandler(this, 1);
        this.timesClickListener = new ClickHandler(this, 6);
        invalidateAll();
    }
}
