/*
 * Holds a picker screen's views: two constraint layouts, an MpSinglePickerView and three text
 * views, with a RecurrenceViewModel variable. A subclass maps the views, passes them to the
 * constructor in order and implements setPickerItem, which can keep the model in the protected
 * pickerItem field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import calendar.recurrence.RecurrenceViewModel;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;

public abstract class SinglePickerBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final MpSinglePickerView picker;
    /**
     * These are filled in order from the constructor's temp0, temp1 and temp2 arguments.
     */
    public final TextView titleView, subtitleView, actionView;
    protected RecurrenceViewModel pickerItem;

    protected SinglePickerBinding(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            ConstraintLayout viewPager,
            MpSinglePickerView tabLayout,
            TextView temp0,
            TextView temp1,
            TextView temp2
    ) {
        super(localFieldCount, root, component);
        this.rootLayout = container;
        this.contentLayout = viewPager;
        this.picker = tabLayout;
        this.titleView = temp0;
        this.subtitleView = temp1;
        this.actionView = temp2;
    }

    public abstract void setPickerItem(RecurrenceViewModel recurrenceViewModel);
}
