/*
 * Holds the single calendar view of the end date picker layout, which a subclass passes once to
 * the protected constructor and which stays reachable as a final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.calendar.dialogs.datePicker.EndDatePickerCalendarView;

public abstract class EndDatePickerBinding extends ViewDataBinding {

    public final EndDatePickerCalendarView calendarView;

    protected EndDatePickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EndDatePickerCalendarView calendarView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calendarView = calendarView;
    }

}
