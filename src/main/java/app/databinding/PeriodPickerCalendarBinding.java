/*
 * Wraps a layout whose only exposed view is a PeriodPickerCalendarView, stored once by the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.calendar.dialogs.periodPicker.PeriodPickerCalendarView;

public abstract class PeriodPickerCalendarBinding extends ViewDataBinding {
  @NonNull
  public final PeriodPickerCalendarView calendarView;

  /**
   * Calls the base constructor first, then keeps the single calendar view.
   */
  protected PeriodPickerCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PeriodPickerCalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
  }
}
