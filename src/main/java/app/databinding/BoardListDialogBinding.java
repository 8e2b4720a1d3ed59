/*
 * Binding for the board-list dialog layout, which keeps the root constraint layout, three included
 * label bindings, an icon, a scroll view and a title text as final public fields. The static
 * inflate methods build it from R.layout.dialog_board_list with no parent. The one-argument form
 * passes DataBindingUtil's default component to the two-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class BoardListDialogBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLabelBinding itemThree;
    @NonNull
    public final LinearLabelBinding itemTwo;
    @NonNull
    public final LinearLabelBinding itemOne;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ScrollView listScroll;
    @NonNull
    public final TextView titleText;

    /** The view of titleText, under the name of its id. */
    @NonNull
    public final TextView tvTitle;

    /**
     * The three label bindings arrive in the order one, two, three. They share a type, so a
     * swapped argument still compiles and silently exchanges the fields.
     */
    protected BoardListDialogBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final ConstraintLayout rootLayout,
                                    @NonNull final LinearLabelBinding itemOne,
                                    @NonNull final LinearLabelBinding itemTwo,
                                    @NonNull final LinearLabelBinding itemThree,
                                    @NonNull final ImageView iconView,
                                    @NonNull final ScrollView listScroll,
                                    @NonNull final TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.iconView = iconView;
        this.listScroll = listScroll;
        this.titleText = titleText;
        // tvTitle holds the same TextView as titleText, so text set through either name shows in
        // the one view.
        this.tvTitle = titleText;
    }
    // inflate
    @NonNull
    public static BoardListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses whatever component was set as the app-wide default, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    // inflate
    @Deprecated
    @NonNull
    public static BoardListDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        // A null parent with attachToParent false returns a detached view tree, and the caller
        // must place its root somewhere. The cast assumes the layout's binding class extends this
        // type.
        return (BoardListDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_board_list,
                             null,
                             false,
                             component);
    }

}
