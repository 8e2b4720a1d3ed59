/*
 * Finds the views of a layout whose root is a ConstraintLayout, namely two ImageViews, a
 * RecyclerView and a ViewPager2, and passes those four to the ImageListBinding2 parent. No
 * variables or observed data exist, so each rebind just resets the dirty flag. The public
 * constructor maps the views into a five-slot array. The private one then casts each slot, tags
 * the root and requests the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dallanor.aeolos2.R;

public class EditCalendarBindingImpl extends ImageListBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot number for each view id; with the root at slot 0, these four ids need the 5 slots given
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.iv_next_month, 1);
        sViewsWithIds.put(R.id.iv_prev_month, 2);
        sViewsWithIds.put(R.id.rv_edit_calendar_header, 3);
        sViewsWithIds.put(R.id.vp_edit_calendar, 4);
    }

    public EditCalendarBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a rebind only marks the binding current.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules a rebind; until it runs, hasPendingBindings reports true.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int localFieldId, Object object) {
        // Accepts every id without storing anything.
        return true;
    }

    private EditCalendarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the observer slot count, which is why onFieldChange returns false for every
        // field.
        // leftImage (the previous month) is iv_prev_month, rightImage iv_next_month
        super(bindingComponent, view, 0, (ImageView) bindings[2], (ImageView) bindings[1], (RecyclerView) bindings[3], (ViewPager2) bindings[4]);
        // The invalidateAll call that ends this constructor overwrites this with 1.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        // Links this binding to the root view after the root's own binding tag is cleared.
        setRootTag(view);
        invalidateAll();
    }
}
