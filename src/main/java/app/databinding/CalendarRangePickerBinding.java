/*
 * Holds the views of the activity_calendar_range_picker layout: four text buttons, seven
 * constraint boxes, an included EmptyBinding, two arrow images, a RangePicker and three texts.
 * Three extra fields, startLabel, endLabel and confirmButton, are set from the same constructor
 * arguments as startDateView, endDateView and okButton, so each pair names one view object.
 * inflate always builds the layout without a parent and leaves the caller to place the root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class CalendarRangePickerBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.AppCompatTextView cancelButton;
    public final androidx.appcompat.widget.AppCompatTextView okButton;
    public final androidx.appcompat.widget.AppCompatTextView todayButton;
    public final androidx.appcompat.widget.AppCompatTextView clearButton;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout leftLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout rightLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout monthLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout yearLayout;
    /**
     * Binding of an included layout; its views are reached through it.
     */
    public final app.databinding.EmptyBinding includedHeader;
    public final ImageView prevArrow;
    public final ImageView nextArrow;
    public final com.dallanor.aeolos.ui.eas.rangePicker.RangePicker rangePicker;
    public final TextView startDateView;
    public final TextView endDateView;
    public final TextView titleView;

    /** startDateView, endDateView and okButton under the names the range picker screen uses. */
    public final TextView startLabel;
    public final TextView endLabel;
    public final androidx.appcompat.widget.AppCompatTextView confirmButton;

    /**
     * There are no parameters for the three aliases. Each alias is assigned from its original's
     * argument, and since the fields are final a pair can never come to hold different views.
     */
    protected CalendarRangePickerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView cancelButton, androidx.appcompat.widget.AppCompatTextView okButton, androidx.appcompat.widget.AppCompatTextView todayButton, androidx.appcompat.widget.AppCompatTextView clearButton, androidx.constraintlayout.widget.ConstraintLayout headerLayout, androidx.constraintlayout.widget.ConstraintLayout bodyLayout, androidx.constraintlayout.widget.ConstraintLayout footerLayout, androidx.constraintlayout.widget.ConstraintLayout leftLayout, androidx.constraintlayout.widget.ConstraintLayout rightLayout, androidx.constraintlayout.widget.ConstraintLayout monthLayout, androidx.constraintlayout.widget.ConstraintLayout yearLayout, app.databinding.EmptyBinding includedHeader, ImageView prevArrow, ImageView nextArrow, com.dallanor.aeolos.ui.eas.rangePicker.RangePicker rangePicker, TextView startDateView, TextView endDateView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.confirmButton = okButton;
        this.todayButton = todayButton;
        this.clearButton = clearButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.monthLayout = monthLayout;
        this.yearLayout = yearLayout;
        this.includedHeader = includedHeader;
        this.prevArrow = prevArrow;
        this.nextArrow = nextArrow;
        this.rangePicker = rangePicker;
        this.startDateView = startDateView;
        this.endDateView = endDateView;
        this.startLabel = startDateView;
        this.endLabel = endDateView;
        this.titleView = titleView;
    }

    /**
     * Passes a null parent and attachToRoot false, so root layout attributes that need a parent
     * are not resolved and nothing is attached.
     */
    public static CalendarRangePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload taking an explicit binding component; the one-argument form passes the
     * default component.
     */
    @Deprecated
    public static CalendarRangePickerBinding inflate(LayoutInflater inflater,

            Object component) {
        return ViewDataBinding.<CalendarRangePickerBinding>inflateInternal(inflater, R.layout.activity_calendar_range_picker, null, false, component);
    }

}
