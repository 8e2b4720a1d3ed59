/*
 * Holds the views of a time picker layout (a root container, hour, minute and period wheel
 * pickers, and a label) as public final fields, set once by the protected constructor from views a
 * subclass has mapped.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.TextWheelPickerView;

public abstract class TimePickerBinding extends ViewDataBinding {

    public final ConstraintLayout layoutRoot;

    public final TextWheelPickerView hourPicker;

    public final TextWheelPickerView minutePicker;

    public final TextWheelPickerView periodPicker;

    public final TextView label;

    /**
     * The three wheel pickers share a type, so they are matched only by position; swapping two of
     * those arguments compiles but wires the wrong picker.
     */
    protected TimePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout layoutRoot, TextWheelPickerView hourPicker,
            TextWheelPickerView minutePicker, TextWheelPickerView periodPicker, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.periodPicker = periodPicker;
        this.label = label;
    }
}
