/*
 * Holds a label and two NumberPicker widgets, hourPicker and minutePicker, and declares no
 * bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class NumberPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView label;

  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  /**
   * hourPicker and minutePicker share a type, so only the argument order decides which picker is
   * which.
   */
  protected NumberPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label, NumberPicker hourPicker, NumberPicker minutePicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
  }
}
