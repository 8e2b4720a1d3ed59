/*
 * Binding for a list screen: root and coordinator layouts, header and bottom constraint layouts,
 * an included ToolbarBinding6, a RecyclerView, a SwitchCompat toggle and a description text, all
 * stored by the protected constructor. A subclass must implement setViewModel for a
 * ReminderSelectionViewModel. This class never assigns the protected viewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import calendar.reminder.ReminderSelectionViewModel;

public abstract class RecyclerLayoutBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwitchCompat toggle;

    protected ReminderSelectionViewModel viewModel;
    /**
     * This is an included layout's binding, so its views are reached through its own fields.
     */
    @NonNull
    public final ToolbarBinding6 toolbar;

    public abstract void setViewModel(@Nullable ReminderSelectionViewModel viewModel);

    /**
     * Parameter order is rootLayout, coordinator, headerLayout, bottomLayout. The three
     * ConstraintLayout arguments can be swapped without a compile error.
     */
    protected RecyclerLayoutBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final ConstraintLayout rootLayout,
                                    @NonNull final CoordinatorLayout coordinator,
                                    @NonNull final ConstraintLayout headerLayout,
                                    @NonNull final ConstraintLayout bottomLayout,
                                    @NonNull final ToolbarBinding6 toolbar,
                                    @NonNull final RecyclerView recyclerView,
                                    @NonNull final SwitchCompat toggle,
                                    @NonNull final TextView descriptionText) {
        // Must precede the field stores. It passes localFieldCount, the number of observed fields,
        // to ViewDataBinding.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinator = coordinator;
        this.headerLayout = headerLayout;
        this.bottomLayout = bottomLayout;

        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.toggle = toggle;
        this.descriptionText = descriptionText;
    }

}
