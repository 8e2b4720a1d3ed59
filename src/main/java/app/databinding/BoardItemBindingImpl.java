/*
 * Finds the views of a layout whose root is a ConstraintLayout and hands seven of them to the
 * ThumbnailBinding parent. It binds no variables and observes no data. The constructor maps the
 * views, tags the root and calls invalidateAll, which requests one rebind. executeBindings then
 * only clears the dirty flag, so hasPendingBindings stays true from construction until that first
 * pass.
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

public class BoardItemBindingImpl extends ThumbnailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, so the root plus
     * ids 1 to 7 need the 8 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.vw_split, 1);
        sViewsWithIds.put(R.id.cl_boards, 2);
        sViewsWithIds.put(R.id.vw_background_board, 3);
        sViewsWithIds.put(R.id.tv_board_name, 4);
        sViewsWithIds.put(R.id.iv_new, 5);
        sViewsWithIds.put(R.id.iv_expand, 6);
        sViewsWithIds.put(R.id.iv_favorite, 7);
    }

    public BoardItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a rebind only marks the binding as current.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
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
        // Returns true for every id and stores nothing.
        return true;
    }

    private BoardItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots go to the parent in the order 2, 6, 7, 5, 4, 3, 1, which per the static map are
        // cl_boards, iv_expand, iv_favorite, iv_new, tv_board_name, vw_background_board and
        // vw_split.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[2], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[5], (TextView) bindings[4], (View) bindings[3], (View) bindings[1]);
        // invalidateAll at the end of this constructor replaces this with 1.
        this.dirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        // Clears the root's binding tag; setRootTag then links this binding to the root view.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
