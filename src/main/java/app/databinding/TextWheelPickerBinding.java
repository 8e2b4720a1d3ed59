/*
 * Abstract binding holder exposing one wheel picker view as a final field, set by the constructor
 * the concrete binding calls.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.TextWheelPickerView;

public abstract class TextWheelPickerBinding extends ViewDataBinding {
  public final TextWheelPickerView wheelPicker;

  protected TextWheelPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextWheelPickerView wheelPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wheelPicker = wheelPicker;
  }
}
