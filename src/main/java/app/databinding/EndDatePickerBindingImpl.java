/*
 * Binds a date-range end picker layout: a root ConstraintLayout holding one calendar view, found
 * by id and handed to the base binding. With no variables or observed fields, the binding's only
 * state is mDirtyFlags, which the constructor's invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class EndDatePickerBindingImpl extends EndDatePickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Starts with every bit set, so the binding reports pending bindings until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The single view with an id takes slot 1 because slot 0 is the root.
        sViewsWithIds.put(R.id.cpv_calendar, 1);
    }

    public EndDatePickerBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 2 covers the root and the calendar view, one more than the highest slot above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private EndDatePickerBindingImpl(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Zero observed local fields; bindings[1] must be the calendar view type or this cast
        // throws.
        super(bindingComponent, root, 0
            , (com.dallanor.aeolos.ui.calendar.dialogs.datePicker.EndDatePickerCalendarView) bindings[1]
        );
        this.mRoot = (ConstraintLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 and then requesting a rebind schedules executeBindings, which resets
                // the flag to 0.
                this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

}
