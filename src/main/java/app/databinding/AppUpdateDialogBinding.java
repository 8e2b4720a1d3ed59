/*
 * Holds typed references to the views of the update dialog layout and creates them by inflating
 * that layout through the data binding runtime. The three-argument inflate supplies the default
 * binding component and forwards to the four-argument one, which calls inflateInternal and casts
 * the result. A concrete subclass for the layout fills every field once through the protected
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Update dialog binding. The inflate methods load dialog_dallanor_app_update.
 */
public abstract class AppUpdateDialogBinding extends ViewDataBinding {

    public final ConstraintLayout layoutFirst;
    public final ConstraintLayout layoutSecond;
    public final ConstraintLayout layoutThird;
    public final ConstraintLayout layoutFourth;
    public final TextView titleText;
    public final Button positiveButton;
    public final Button negativeButton;
    public final TextView messageText;
    public final TextView versionText;
    public final View divider;

    /**
     * o is the binding component and n the count of observed local fields, both passed straight to
     * ViewDataBinding. The view arguments are stored in parameter order, and several share a type
     * (four ConstraintLayouts, three TextViews, two Buttons), so a subclass that swaps two of them
     * still compiles but binds the wrong view.
     */
    protected AppUpdateDialogBinding(final Object o, final View view, final int n, final ConstraintLayout layoutFirst, final ConstraintLayout layoutSecond, final ConstraintLayout layoutThird, final ConstraintLayout layoutFourth, final TextView titleText, final Button positiveButton, final Button negativeButton, final TextView messageText, final TextView versionText, final View divider) {
        super(o, view, n);
        this.layoutFirst = layoutFirst;
        this.layoutSecond = layoutSecond;
        this.layoutThird = layoutThird;
        this.layoutFourth = layoutFourth;
        this.titleText = titleText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.messageText = messageText;
        this.versionText = versionText;
        this.divider = divider;
    }

    /**
     * Convenience overload that adds DataBindingUtil.getDefaultComponent() as the fourth argument. b is passed through
     * unchanged.
     */
    public static AppUpdateDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppUpdateDialogBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The cast holds only while the layout's binding class extends this type; b decides
        // whether the inflated root is attached to viewGroup.
        return (AppUpdateDialogBinding) inflateInternal(layoutInflater, com.dallanor.aeolos2.R.layout.dialog_dallanor_app_update, viewGroup, b, o);
    }
}
