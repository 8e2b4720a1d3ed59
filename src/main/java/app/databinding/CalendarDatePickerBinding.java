/*
 * Wires a date picker's views into the parent binding: the picked-date container, two day labels
 * and two ViewPager2 pagers. The public constructor maps the tree into a six-slot array whose slot
 * 0 is the root layout. The private constructor passes slots 1, 2, 3, 5 and 4 up in that order, so
 * the parent's last argument is the pager with vp_header's id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import com.dallanor.aeolos2.R;

public class CalendarDatePickerBinding extends PagerBinding2 {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1, and
     * executeBindings zeroes it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public CalendarDatePickerBinding(DataBindingComponent bindingComponent, View root) {

        this(
            bindingComponent,
            root,
            CalendarDatePickerBinding.mapBindings(
                bindingComponent,
                root,
                6,
                sIncludes,
                sViewsWithIds
            )
        );
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_picked_date, 1);
        sViewsWithIds.put(R.id.tv_day, 2);
        sViewsWithIds.put(R.id.tv_day_of_week, 3);
        sViewsWithIds.put(R.id.vp_header, 4);
        sViewsWithIds.put(R.id.vp_bodies, 5);
    }

    private CalendarDatePickerBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {

        // The 0 is the count of observed fields, so onFieldChange never has a change to report.
        super(
            bindingComponent,
            root,
            0,
            (ConstraintLayout) objects[1],
            (TextView) objects[2],
            (TextView) objects[3],
            (ViewPager2) objects[5],
            (ViewPager2) objects[4]
        );

        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(root);

        // Requests the first pass, which only clears the pending flag because nothing is bound to
        // the views.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object any, int fieldId) {
        return false;
    }
}
