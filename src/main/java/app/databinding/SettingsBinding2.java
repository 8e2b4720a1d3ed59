/*
 * Abstract binding for a settings form: four ConstraintLayout rows in a root layout, an included
 * LayoutProfileBinding as actionBar, title, value, label, hint and error texts, and a plain
 * divider View. It declares SearchContactsItem and ProfileBindItem fields but no setters or
 * getters for them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import contacts.item.ProfileBindItem;
import contacts.item.SearchContactsItem;

public abstract class SettingsBinding2 extends ViewDataBinding {

    protected SearchContactsItem mViewModel;
    protected ProfileBindItem mItemViewModel;
    public final LayoutProfileBinding actionBar;
    public final View divider;
    public final TextView errorText;
    public final ConstraintLayout firstRow;
    public final TextView hintText;
    public final ConstraintLayout fourthRow;
    public final TextView labelText;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout secondRow;
    public final ConstraintLayout thirdRow;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Five ConstraintLayout and five TextView parameters sit side by side, so two swapped
     * arguments of one type compile and bind the wrong view; the divider comes last as a plain
     * View.
     */
    protected SettingsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ConstraintLayout firstRow, ConstraintLayout secondRow,
            ConstraintLayout thirdRow, ConstraintLayout fourthRow, LayoutProfileBinding actionBar,
            TextView titleText, TextView valueText, TextView labelText, TextView hintText,
            TextView errorText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.divider = divider;
    }
}
