/*
 * Holds the views of one dialog layout as public final references, plus one bindable presenter,
 * for a generated subclass to fill and bind. The subclass passes every view to the constructor,
 * which stores each in the field of the same name. Only setPresenter is left for the subclass to
 * implement. The datePresenter field stays null until a subclass writes it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import calendar.recurrence.RecurrenceViewModel;
import com.dallanor.aeolos.ui.picker.MpDatePickerView;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_event_recurrence_option: the fields the screen and its binding class use, in the order of the
 * binding class's super call.
 */
public abstract class DateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dateRow;

  @NonNull
  public final ConstraintLayout colorRow;

  @NonNull
  public final ConstraintLayout clOptionCalendarStartSelect;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout repeatRow;

  @NonNull
  public final ConstraintLayout clOptionMain;

  @NonNull
  public final ConstraintLayout reminderRow;

  @NonNull
  public final ConstraintLayout locationRow;

  @NonNull
  public final ConstraintLayout clRecurOptionEndDate;

  @NonNull
  public final ConstraintLayout clRecurOptionTimesBox;

  @NonNull
  public final ConstraintLayout footerRow;

  @NonNull
  public final FrameLayout flRecurCalendarStart;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final ImageView ivCalendarStartDefault;

  @NonNull
  public final MpDatePickerView mpvOptionDatePicker;

  @NonNull
  public final MpSinglePickerView mpvOptionTimes;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tvOption;

  @NonNull
  public final TextView notesText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected RecurrenceViewModel datePresenter;

  /**
   * Arguments are matched by position only, and many share a type: eleven ConstraintLayouts and
   * seven TextViews. A swapped pair in the subclass's super call would still compile but would put
   * views in the wrong fields.
   */
  protected DateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dateRow,
      ConstraintLayout colorRow,
      ConstraintLayout clOptionCalendarStartSelect,
      ConstraintLayout rootLayout,
      ConstraintLayout repeatRow,
      ConstraintLayout clOptionMain,
      ConstraintLayout reminderRow,
      ConstraintLayout locationRow,
      ConstraintLayout clRecurOptionEndDate,
      ConstraintLayout clRecurOptionTimesBox,
      ConstraintLayout footerRow,
      FrameLayout flRecurCalendarStart,
      ImageButton closeButton,
      ImageButton doneButton,
      ImageView ivCalendarStartDefault,
      MpDatePickerView mpvOptionDatePicker,
      MpSinglePickerView mpvOptionTimes,
      SwitchCompat switchControl,
      TextView locationText,
      TextView subtitleText,
      TextView dateText,
      TextView timeText,
      TextView tvOption,
      TextView notesText,
      TextView titleText) {
    // _localFieldCount tells the base class how many observable fields the subclass watches, and
    // it sizes its listener slots from that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRow = dateRow;
    this.colorRow = colorRow;
    this.clOptionCalendarStartSelect = clOptionCalendarStartSelect;
    this.rootLayout = rootLayout;
    this.repeatRow = repeatRow;
    this.clOptionMain = clOptionMain;
    this.reminderRow = reminderRow;
    this.locationRow = locationRow;
    this.clRecurOptionEndDate = clRecurOptionEndDate;
    this.clRecurOptionTimesBox = clRecurOptionTimesBox;
    this.footerRow = footerRow;
    this.flRecurCalendarStart = flRecurCalendarStart;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.ivCalendarStartDefault = ivCalendarStartDefault;
    this.mpvOptionDatePicker = mpvOptionDatePicker;
    this.mpvOptionTimes = mpvOptionTimes;
    this.switchControl = switchControl;
    this.locationText = locationText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.tvOption = tvOption;
    this.notesText = notesText;
    this.titleText = titleText;
  }

  public abstract void setPresenter(@Nullable RecurrenceViewModel datePresenter);
}
