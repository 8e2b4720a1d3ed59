/*
 * Binds the week header layout, which has no variables and no observed data. It only maps the
 * root, a RecyclerView and a WeekView from the inflated view, and keeps the single dirty bit the
 * binding lifecycle needs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos.ui.calendar.view.WeekView;

public class WeekHeaderBinding extends WeekCalendarBinding {
    /**
     * No included layouts, so mapBindings only looks up plain views.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS;
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and returns true, but ignores the value.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to push onto views. Clearing the bit makes hasPendingBindings
            // report false after the first pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(com.dallanor.aeolos2.R.id.rv_header, 1);
        VIEW_IDS.put(com.dallanor.aeolos2.R.id.week_view, 2);
    }

    public WeekHeaderBinding(DataBindingComponent bindingComponent, View view) {
        // Three views: the root at index 0, and the RecyclerView and WeekView at the indices
        // registered in VIEW_IDS.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, INCLUDES, VIEW_IDS));
    }

    private WeekHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 passed here means no observable field slots, which is why onFieldChange always
        // returns false.
        super(bindingComponent, view, 0, (RecyclerView) bindings[1], (WeekView) bindings[2]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
