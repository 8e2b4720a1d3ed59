/*
 * Holds the views of a form layout: a grid layout, delete and check images, four TextInputEditText
 * fields, a title and an error text, with clContainer as a second name for formLayout. A
 * LockScreenViewModel variable is declared for the concrete binding, which this class never reads;
 * it only stores views.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.textfield.TextInputEditText;

import app.lockscreen2.LockScreenViewModel;

public abstract class EditFormBinding2 extends ViewDataBinding {

    // views
    public final ConstraintLayout formLayout;

    /** The view of formLayout, under the name the screens use. */
    @NonNull
    public final ConstraintLayout clContainer;
    public final GridLayout pinGrid;
    public final ImageView deleteIcon;
    public final ImageView checkIcon;
    /**
     * Four separate input fields, numbered 1 to 4 by their order in the constructor's arguments.
     */
    public final TextInputEditText pinInput1;
    public final TextInputEditText pinInput2;
    public final TextInputEditText pinInput3;
    public final TextInputEditText pinInput4;
    public final TextView titleText;
    public final TextView errorText;
    // variables
    protected LockScreenViewModel viewModel;

    protected EditFormBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout formLayout, GridLayout pinGrid, ImageView deleteIcon, ImageView checkIcon, TextInputEditText pinInput1, TextInputEditText pinInput2, TextInputEditText pinInput3, TextInputEditText pinInput4, TextView titleText, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.formLayout = formLayout;
        // Both names take the same argument, so the final fields always hold one view.
        this.clContainer = formLayout;
        this.pinGrid = pinGrid;
        this.deleteIcon = deleteIcon;
        this.checkIcon = checkIcon;
        this.pinInput1 = pinInput1;
        this.pinInput2 = pinInput2;
        this.pinInput3 = pinInput3;
        this.pinInput4 = pinInput4;
        this.titleText = titleText;
        this.errorText = errorText;
    }

}
