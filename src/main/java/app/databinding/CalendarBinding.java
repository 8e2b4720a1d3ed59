/*
 * Exposes the single calendar view of its layout as a final field. There is no inflate helper, so
 * instances come only through a subclass calling the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.calendar.view.CalendarView;

public abstract class CalendarBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  protected CalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
  }
}
