/*
 * Holds typed references to a time picker and its confirm button, with no bindable variables; the
 * constructor only stores the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimePickerBinding2 extends ViewDataBinding {

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TimePicker timePicker;

  protected TimePickerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TimePicker timePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.timePicker = timePicker;
  }
}
