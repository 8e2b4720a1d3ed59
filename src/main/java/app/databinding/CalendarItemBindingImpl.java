/*
 * Binds a calendar list item layout that has no bound variables. mapBindings gathers ten views:
 * the root plus the nine ids from the static block. The private constructor passes nine of them to
 * CalendarFolderItemBinding in that class's parameter order and keeps the root. The only state is
 * dirtyFlags, which invalidateAll sets to 1 and executeBindings clears, so hasPendingBindings is
 * true from construction until the first binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class CalendarItemBindingImpl extends CalendarFolderItemBinding {

    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1 with all bits set, so the binding already counts as pending before the
     * constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    public CalendarItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 10 is the array length: slot 0 for the root and slots 1 to 9 for the ids in the static
        // block.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        // The value paired with each id is its index in the mapped array, which the private
        // constructor reads back by position.
        sViewsWithIds.put(R.id.cl_vw_group, 1);
        sViewsWithIds.put(R.id.vw_split, 2);
        sViewsWithIds.put(R.id.vw_type_split, 3);
        sViewsWithIds.put(R.id.cl_calendar_box, 4);
        sViewsWithIds.put(R.id.vw_background_calendar, 5);
        sViewsWithIds.put(R.id.iv_calendar_kind, 6);
        sViewsWithIds.put(R.id.tv_calendar_name, 7);
        sViewsWithIds.put(R.id.tv_empty_calendar, 8);
        sViewsWithIds.put(R.id.iv_calendar_expend, 9);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    private CalendarItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The arguments follow the parent's parameters, not the slot numbers. For example, slot 4
        // (cl_calendar_box) comes first and slot 1 (cl_vw_group) second, so a change to the id
        // table must be matched here, or views of the same type end up in the wrong fields.
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[4], (ConstraintLayout) objArr[1], (ImageView) objArr[9], (ImageView) objArr[6], (TextView) objArr[7], (TextView) objArr[8], (View) objArr[5], (View) objArr[2], (View) objArr[3]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
