/*
 * Holds a day label and two bar views of the item_range_picker_day layout, and inflates that
 * layout into a binding. The short inflate overload supplies
 * DataBindingUtil.getDefaultComponent(), and both overloads reach ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class RangePickerDayBinding extends ViewDataBinding {

    // views
    public final TextView dayLabel;
    public final View startBar;
    public final View endBar;

    protected RangePickerDayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dayLabel, View startBar, View endBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayLabel = dayLabel;
        this.startBar = startBar;
        this.endBar = endBar;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters, and the caller adds the
     * returned root view itself.
     */
    public static RangePickerDayBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated form that takes an explicit binding component.
     */
    @Deprecated
    public static RangePickerDayBinding inflate(LayoutInflater inflater, ViewGroup root,
                                                boolean attachToRoot, Object component) {
        return ViewDataBinding.<RangePickerDayBinding>inflateInternal(inflater, R.layout.item_range_picker_day, root, attachToRoot, component);
    }

}
