/*
 * Gives typed access to the single day view of a calendar layout, stored once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.calendar.view.DayView;

public abstract class DayViewBinding extends ViewDataBinding {
  @NonNull
  public final DayView dayView;

  protected DayViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DayView dayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayView = dayView;
  }
}
