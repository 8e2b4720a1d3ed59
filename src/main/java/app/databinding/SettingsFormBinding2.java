/*
 * Holds the views of an event edit form. These are 29 ConstraintLayout rows, three EditText
 * inputs, two FrameLayouts, six icons, start and end date and time pickers, a ScrollView, an alarm
 * switch and 16 labels, plus two included layouts bound as ToolbarIconBinding and
 * EmailBodyItemBinding. The protected constructor assigns every field exactly once, and
 * getPresenter exposes the EventEditViewModel held in mPresenter. The class sets no values on any
 * view, so filling the form and reading it back happens in code that uses the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.MpDatePickerView;
import com.dallanor.aeolos.ui.picker.MpTimePickerView;

import calendar.event.EventEditViewModel;

public abstract class SettingsFormBinding2 extends ViewDataBinding {
    /**
     * Every row field is a ConstraintLayout. The start and end date and time rows are separate
     * fields from rowDate and rowTime, so each is reached under its own name.
     */
    public final ConstraintLayout rowAccount;
    public final ConstraintLayout rowTitle;
    public final ConstraintLayout rowName;
    public final ConstraintLayout rowDate;
    public final ConstraintLayout rowTime;
    public final ConstraintLayout rowStartDate;
    public final ConstraintLayout rowEndDate;
    public final ConstraintLayout rowStartTime;
    public final ConstraintLayout rowEndTime;
    public final ConstraintLayout rowDuration;
    public final ConstraintLayout rowVibrate;
    public final ConstraintLayout rowEnd;
    public final ConstraintLayout rowRepeat;
    public final ConstraintLayout rowMemo;
    public final ConstraintLayout rowLocation;
    public final ConstraintLayout rowColor;
    public final ConstraintLayout rowPriority;
    public final ConstraintLayout rowReminder;
    public final ConstraintLayout rowAlarm;
    public final ConstraintLayout rowAttendee;
    public final ConstraintLayout rowFile;
    public final ConstraintLayout rowShare;
    public final ConstraintLayout rowHistory;
    public final ConstraintLayout rowDelete;
    public final ConstraintLayout rowTop;
    public final ConstraintLayout rowBottom;
    public final ConstraintLayout rowContent;
    public final ConstraintLayout rowForm;
    public final ConstraintLayout rowHeader;
    /**
     * titleInput, nameInput and memoInput are the only EditText fields. By name they pair with
     * titleLabel, nameLabel and memoLabel.
     */
    public final EditText titleInput;
    public final EditText nameInput;
    public final EditText memoInput;
    /**
     * This class adds no children to frameBottom or frameTop; it only keeps the references.
     */
    public final FrameLayout frameBottom;
    public final FrameLayout frameTop;
    /**
     * stateHolder and toolbarHolder are bindings of included layouts, not Views. Their views are
     * reached through the fields of ToolbarIconBinding and EmailBodyItemBinding.
     */
    public final ToolbarIconBinding stateHolder;
    public final EmailBodyItemBinding toolbarHolder;
    /**
     * iconA to iconF are named by letter only. Which row each sits in is fixed by the layout, not
     * by this class.
     */
    public final ImageView iconA;
    public final ImageView iconB;
    public final ImageView iconC;
    public final ImageView iconD;
    public final ImageView iconE;
    public final ImageView iconF;
    /**
     * The pickers come in start and end pairs of MpDatePickerView and MpTimePickerView. This class
     * only stores them and never reads or sets their values.
     */
    public final MpDatePickerView startDatePicker;
    public final MpDatePickerView endDatePicker;
    public final MpTimePickerView startTimePicker;
    public final MpTimePickerView endTimePicker;
    public final ScrollView scrollView;
    /**
     * alarmSwitch is the only SwitchCompat, and its checked state is neither read nor written
     * here.
     */
    public final SwitchCompat alarmSwitch;
    /**
     * Most rows have a matching label field, but some have none, such as rowAccount, rowVibrate,
     * rowAlarm, rowDelete and the start and end rows.
     */
    public final TextView titleLabel;
    public final TextView nameLabel;
    public final TextView memoLabel;
    public final TextView dateLabel;
    public final TextView timeLabel;
    public final TextView durationLabel;
    public final TextView repeatLabel;
    public final TextView endLabel;
    public final TextView locationLabel;
    public final TextView colorLabel;
    public final TextView priorityLabel;
    public final TextView reminderLabel;
    public final TextView attendeeLabel;
    public final TextView fileLabel;
    public final TextView shareLabel;
    public final TextView historyLabel;

  /**
   * Never assigned in this class. Java leaves it null, so getPresenter returns null until
   * something assigns it.
   */
  protected EventEditViewModel mPresenter;

  /**
   * Parameters are grouped by view type: 29 rows, then inputs, frames, included bindings, icons,
   * pickers, the scroll view, the switch and the labels. Each argument is stored in the field of
   * its own name in that same order. Adding a view therefore means changing this signature, its
   * field and every caller together, and arguments must be passed in exactly this order, since
   * many share a type and a swap would not fail to compile.
   */
  protected SettingsFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rowAccount, ConstraintLayout rowTitle, ConstraintLayout rowName,
      ConstraintLayout rowDate, ConstraintLayout rowTime, ConstraintLayout rowStartDate,
      ConstraintLayout rowEndDate, ConstraintLayout rowStartTime, ConstraintLayout rowEndTime,
      ConstraintLayout rowDuration, ConstraintLayout rowVibrate, ConstraintLayout rowEnd,
      ConstraintLayout rowRepeat, ConstraintLayout rowMemo, ConstraintLayout rowLocation,
      ConstraintLayout rowColor, ConstraintLayout rowPriority, ConstraintLayout rowReminder,
      ConstraintLayout rowAlarm, ConstraintLayout rowAttendee, ConstraintLayout rowFile,
      ConstraintLayout rowShare, ConstraintLayout rowHistory, ConstraintLayout rowDelete,
      ConstraintLayout rowTop, ConstraintLayout rowBottom, ConstraintLayout rowContent,
      ConstraintLayout rowForm, ConstraintLayout rowHeader, EditText titleInput,
      EditText nameInput, EditText memoInput, FrameLayout frameBottom, FrameLayout frameTop,
      ToolbarIconBinding stateHolder, EmailBodyItemBinding toolbarHolder, ImageView iconA,
      ImageView iconB, ImageView iconC, ImageView iconD, ImageView iconE, ImageView iconF,
      MpDatePickerView startDatePicker, MpDatePickerView endDatePicker,
      MpTimePickerView startTimePicker, MpTimePickerView endTimePicker, ScrollView scrollView,
      SwitchCompat alarmSwitch, TextView titleLabel, TextView nameLabel, TextView memoLabel,
      TextView dateLabel, TextView timeLabel, TextView durationLabel, TextView repeatLabel,
      TextView endLabel, TextView locationLabel, TextView colorLabel, TextView priorityLabel,
      TextView reminderLabel, TextView attendeeLabel, TextView fileLabel, TextView shareLabel,
      TextView historyLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rowAccount = rowAccount;
    this.rowTitle = rowTitle;
    this.rowName = rowName;
    this.rowDate = rowDate;
    this.rowTime = rowTime;
    this.rowStartDate = rowStartDate;
    this.rowEndDate = rowEndDate;
    this.rowStartTime = rowStartTime;
    this.rowEndTime = rowEndTime;
    this.rowDuration = rowDuration;
    this.rowVibrate = rowVibrate;
    this.rowEnd = rowEnd;
    this.rowRepeat = rowRepeat;
    this.rowMemo = rowMemo;
    this.rowLocation = rowLocation;
    this.rowColor = rowColor;
    this.rowPriority = rowPriority;
    this.rowReminder = rowReminder;
    this.rowAlarm = rowAlarm;
    this.rowAttendee = rowAttendee;
    this.rowFile = rowFile;
    this.rowShare = rowShare;
    this.rowHistory = rowHistory;
    this.rowDelete = rowDelete;
    this.rowTop = rowTop;
    this.rowBottom = rowBottom;
    this.rowContent = rowContent;
    this.rowForm = rowForm;
    this.rowHeader = rowHeader;
    this.titleInput = titleInput;
    this.nameInput = nameInput;
    this.memoInput = memoInput;
    this.frameBottom = frameBottom;
    this.frameTop = frameTop;
    this.stateHolder = stateHolder;
    this.toolbarHolder = toolbarHolder;
    this.iconA = iconA;
    this.iconB = iconB;
    this.iconC = iconC;
    this.iconD = iconD;
    this.iconE = iconE;
    this.iconF = iconF;
    this.startDatePicker = startDatePicker;
    this.endDatePicker = endDatePicker;
    this.startTimePicker = startTimePicker;
    this.endTimePicker = endTimePicker;
    this.scrollView = scrollView;
    this.alarmSwitch = alarmSwitch;
    this.titleLabel = titleLabel;
    this.nameLabel = nameLabel;
    this.memoLabel = memoLabel;
    this.dateLabel = dateLabel;
    this.timeLabel = timeLabel;
    this.durationLabel = durationLabel;
    this.repeatLabel = repeatLabel;
    this.endLabel = endLabel;
    this.locationLabel = locationLabel;
    this.colorLabel = colorLabel;
    this.priorityLabel = priorityLabel;
    this.reminderLabel = reminderLabel;
    this.attendeeLabel = attendeeLabel;
    this.fileLabel = fileLabel;
    this.shareLabel = shareLabel;
    this.historyLabel = historyLabel;
  }

  /**
   * Returns the stored model as it is, null included. It does not create one or look one up.
   */
  public EventEditViewModel getPresenter() {
    return mPresenter;
  }
}
