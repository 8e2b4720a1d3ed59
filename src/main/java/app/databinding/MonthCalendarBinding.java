/*
 * Binds a month calendar layout: a ConstraintLayout root holding one calendar view, which goes to
 * the parent from slot 1. There are no variables or observed fields, so setVariable accepts any id
 * without storing it, onFieldChange ignores changes, and executeBindings only clears the dirty
 * state that invalidateAll sets during construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MonthCalendarBinding extends CalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The calendar view takes slot 1 after the root at slot 0, so mapBindings is asked for 2
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cv_month_calendar, 1);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;

    public MonthCalendarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MonthCalendarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to super is the observed-field count.
        super(bindingComponent, root, 0
            , (com.dallanor.aeolos.ui.calendar.view.CalendarView) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 keeps hasPendingBindings true until executeBindings resets the flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work is resetting the flags under the lock.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
