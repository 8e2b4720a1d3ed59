/*
 * Binding for a picker screen: a root with header, body and footer constraint layouts, back and
 * next image buttons, one MpSinglePickerView and five text views. The protected constructor stores
 * the views. A subclass must implement setViewModel, which takes a RecurrenceViewModel, and this
 * class never assigns the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.picker.MpSinglePickerView;

import calendar.recurrence.RecurrenceViewModel;

public abstract class PickerLayoutBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ConstraintLayout bodyLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final MpSinglePickerView picker;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView unitText;
    /**
     * Not assigned in this class, so it stays null until a subclass assigns it.
     */
    protected RecurrenceViewModel viewModel;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;

    /**
     * After the base arguments come four layouts, two buttons, the picker and five texts, in that
     * order. A caller that swaps same-typed arguments, such as titleText and hintText, still
     * compiles.
     */
    protected PickerLayoutBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final ConstraintLayout rootLayout,
                                    @NonNull final ConstraintLayout headerLayout,
                                    @NonNull final ConstraintLayout bodyLayout,
                                    @NonNull final ConstraintLayout footerLayout,
                                    @NonNull final ImageButton backButton,
                                    @NonNull final ImageButton nextButton,
                                    @NonNull final MpSinglePickerView picker,
                                    @NonNull final TextView titleText,
                                    @NonNull final TextView subtitleText,
                                    @NonNull final TextView valueText,
                                    @NonNull final TextView hintText,
                                    @NonNull final TextView unitText) {
        // Must run before the stores below, so the base binding exists before any view field is
        // set.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;

        this.backButton = backButton;
        this.nextButton = nextButton;

        this.picker = picker;

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.unitText = unitText;
    }

    /**
     * Accepts null. What a null view model does to the views depends on the implementing subclass.
     */
    public abstract void setViewModel(@Nullable RecurrenceViewModel viewModel);
}
