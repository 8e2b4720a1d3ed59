/*
 * Holds typed references to the views of a date-picking layout with several rows, plus the view
 * model that a concrete subclass binds. The constructor only stores the views it receives. The
 * view model reaches the layout through setDatePresenter, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.MpDatePickerView;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;

import calendar.recurrence.RecurrenceViewModel;

public abstract class DatePickerBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MpDatePickerView datePickerView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout dateRow;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ConstraintLayout timeRow;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final MpSinglePickerView singlePickerView;

  @NonNull
  public final ConstraintLayout repeatRow;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final ConstraintLayout alarmRow;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final ConstraintLayout colorRow;

  @NonNull
  public final ConstraintLayout reminderRow;

  @NonNull
  public final ConstraintLayout locationRow;

  @NonNull
  public final ConstraintLayout notesRow;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView notesText;

  @NonNull
  public final ConstraintLayout attendeeRow;

  @NonNull
  public final ConstraintLayout footerRow;

  /**
   * Current view model for the layout; it stays null until a subclass's setDatePresenter stores
   * one.
   */
  @Bindable
  protected RecurrenceViewModel mDatePresenter;

  /**
   * Views arrive grouped by type: all eleven ConstraintLayouts first, then the FrameLayout, the
   * two buttons, the image, the two picker views, the switch and the seven TextViews. Many
   * neighbours share a type, so swapping two of them, for example dateRow and timeRow, still
   * compiles but leaves each field pointing at the other row.
   */
  protected DatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout dateRow, ConstraintLayout timeRow,
      ConstraintLayout repeatRow, ConstraintLayout alarmRow, ConstraintLayout colorRow,
      ConstraintLayout reminderRow, ConstraintLayout locationRow, ConstraintLayout notesRow,
      ConstraintLayout attendeeRow, ConstraintLayout footerRow, FrameLayout frameContainer,
      ImageButton closeButton, ImageButton doneButton, ImageView iconImage,
      MpDatePickerView datePickerView, MpSinglePickerView singlePickerView,
      SwitchCompat switchControl, TextView titleText, TextView subtitleText, TextView dateText,
      TextView timeText, TextView repeatText, TextView locationText, TextView notesText) {
    // The base constructor must run before any field is set. The assignments after it follow the
    // field list, not the parameter list, which does no harm because each field is set by name.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.datePickerView = datePickerView;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateRow = dateRow;
    this.dateText = dateText;
    this.timeRow = timeRow;
    this.timeText = timeText;
    this.singlePickerView = singlePickerView;
    this.repeatRow = repeatRow;
    this.repeatText = repeatText;
    this.alarmRow = alarmRow;
    this.switchControl = switchControl;
    this.colorRow = colorRow;
    this.reminderRow = reminderRow;
    this.locationRow = locationRow;
    this.notesRow = notesRow;
    this.locationText = locationText;
    this.notesText = notesText;
    this.attendeeRow = attendeeRow;
    this.footerRow = footerRow;
  }

  /**
   * Abstract: the subclass decides how the view model is stored and pushed to the views, and null
   * is an accepted argument.
   */
  public abstract void setDatePresenter(@Nullable RecurrenceViewModel datePresenter);

}
