/*
 * Holds the views of a picker layout: four constraint boxes, an MpSinglePickerView, ten texts and
 * six divider views, plus a RecurrenceViewModel variable. setPickerViewModel is abstract, so
 * callers set the model through this base type while the concrete binding supplies the body.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.MpSinglePickerView;

import calendar.recurrence.RecurrenceViewModel;

public abstract class SinglePickerBinding2 extends ViewDataBinding {

    // views
    public final ConstraintLayout frequencyLayout;
    public final ConstraintLayout intervalLayout;
    public final ConstraintLayout endByLayout;
    public final ConstraintLayout rangeLayout;
    /**
     * Custom picker view; this binding only holds it.
     */
    public final MpSinglePickerView pickerView;
    public final TextView frequencyText;
    public final TextView intervalText;
    public final TextView startDateText;
    public final TextView endDateText;
    public final TextView repeatText;
    public final TextView endTypeText;
    public final TextView monthlyText;
    public final TextView yearlyText;
    public final TextView dailyText;
    public final TextView weeklyText;
    /**
     * Six divider views typed as plain View, numbered by their order in the constructor's
     * arguments.
     */
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;
    // variables
    protected RecurrenceViewModel pickerViewModel;

    /**
     * Twenty-one view arguments, each stored in the field of the same name; same-typed ones are
     * told apart only by position.
     */
    protected SinglePickerBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout frequencyLayout, ConstraintLayout intervalLayout, ConstraintLayout endByLayout, ConstraintLayout rangeLayout, MpSinglePickerView pickerView, TextView frequencyText, TextView intervalText, TextView startDateText, TextView endDateText, TextView repeatText, TextView endTypeText, TextView monthlyText, TextView yearlyText, TextView dailyText, TextView weeklyText, View divider1, View divider2, View divider3, View divider4, View divider5, View divider6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frequencyLayout = frequencyLayout;
        this.intervalLayout = intervalLayout;
        this.endByLayout = endByLayout;
        this.rangeLayout = rangeLayout;
        this.pickerView = pickerView;
        this.frequencyText = frequencyText;
        this.intervalText = intervalText;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.repeatText = repeatText;
        this.endTypeText = endTypeText;
        this.monthlyText = monthlyText;
        this.yearlyText = yearlyText;
        this.dailyText = dailyText;
        this.weeklyText = weeklyText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
    }

    /**
     * Declared here so code that holds only this base type can set the model.
     */
    public abstract void setPickerViewModel(RecurrenceViewModel pickerViewModel);

}
