/*
 * Binds the date picker dialog layout: a root layout, close and confirm icons, a date picker view
 * and a divider, all stored by the protected constructor. Inflation always passes no parent and
 * does not attach, so the caller decides where the returned root view goes.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.MpDatePickerView;

public abstract class DatePickerDialogBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView closeIcon;
    public final ImageView confirmIcon;
    public final MpDatePickerView datePicker;
    public final View divider;

    protected DatePickerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageView closeIcon
        , ImageView confirmIcon
        , MpDatePickerView datePicker
        , View divider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.confirmIcon = confirmIcon;
        this.datePicker = datePicker;
        this.divider = divider;
    }

    /**
     * Fills in the default binding component; this one-argument form is the only inflate overload
     * that is not deprecated.
     */
    public static DatePickerDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DatePickerDialogBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and attachToRoot false, the root's layout parameters are not resolved
        // against any container until the caller adds the view somewhere.
        return ((DatePickerDialogBinding)ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.dialog_date_picker_spinner, null, false, component));
    }

}
