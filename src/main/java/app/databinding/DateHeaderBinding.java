/*
 * Holds the views of a date header: a day-of-week box and a date box, each with a text view.
 * mapBindings finds them by id and they are passed to DateHeaderBase. Nothing is bound:
 * setVariable accepts and drops any value, and executeBindings only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class DateHeaderBinding extends DateHeaderBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // The id'd views take slots 1 to 4; slot 0 is the root.
        viewsWithIds = new SparseIntArray();

        viewsWithIds.put(R.id.cl_day_of_week, 1);

        viewsWithIds.put(
                R.id.tv_day_of_week,
                2);

        viewsWithIds.put(R.id.cl_date_box, 3);
        viewsWithIds.put(R.id.tv_date, 4);

    }

    private final ConstraintLayout root;

    public DateHeaderBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView) {

        this(
                root,
                rootView,
                ViewDataBinding.mapBindings(
                        root,
                        rootView,
                        5,
                        includes,
                        viewsWithIds));

    }

    private DateHeaderBinding(
            androidx.databinding.DataBindingComponent root,
            View rootView,
            Object[] bindings) {

        // Slots are passed in the order the base constructor declares its views, not in slot
        // order.
        super(root,
                rootView,
                0,
                (ConstraintLayout) bindings[3],
                (ConstraintLayout) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[2]);

        this.root = (ConstraintLayout) bindings[0];

        // Clears the root's mapping tag, then stores this binding on the root view.
        this.root.setTag(null);
        this.setRootTag(rootView);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 1L;

        }

        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            return dirtyFlags != 0;

        }
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // No variable fields exist, so any id is reported as set and then ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int index,

                        Object obj,

                        int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {

            // Clearing the flags is the whole pass, so hasPendingBindings stays false until the
            // next invalidateAll.
            dirtyFlags = 0L;

        }

    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 1.
     */
    private long dirtyFlags = -1L;

}
