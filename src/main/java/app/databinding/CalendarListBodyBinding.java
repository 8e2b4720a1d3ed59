/*
 * Holds the views of the item_calendar_list_body layout; strikeItem is the binding of an included
 * layout rather than a view. Both inflate overloads end in ViewDataBinding.inflateInternal for
 * that layout, and the shorter one just supplies DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class CalendarListBodyBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout container;
    public final ConstraintLayout bodyLayout;
    /**
     * The views of the included layout are reached through this binding, not through fields of
     * this class.
     */
    public final StrikeItemBinding strikeItem;
    public final TextView titleText;
    public final TextView subtitleText;

    protected CalendarListBodyBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ConstraintLayout bodyLayout, StrikeItemBinding strikeItem, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.bodyLayout = bodyLayout;
        this.strikeItem = strikeItem;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the returned root view is
     * not added to it.
     */
    public static CalendarListBodyBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarListBodyBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                  boolean attachToRoot, Object component) {
        return ViewDataBinding.<CalendarListBodyBinding>inflateInternal(inflater, R.layout.item_calendar_list_body, root, attachToRoot, component);
    }

}
