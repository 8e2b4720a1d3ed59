/*
 * Binds a bottom-sheet layout that has no bound variables. The public constructor has
 * ViewDataBinding.mapBindings collect three views into an array. The private constructor hands the
 * two MpBottomSheetItemView entries to the parent and keeps the root ConstraintLayout. The binding
 * state is one dirty flag, which invalidateAll sets and executeBindings clears; no view is ever
 * written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.MpBottomSheetItemView;
import com.dallanor.aeolos2.R;

public class BottomSheetBindingImpl extends BottomSheetBinding4 {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public BottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // The count 3 is the root in slot 0 plus the two ids registered in the static block, so it
        // has to grow whenever sViewsWithIds gains an entry.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bsiv_reply, 1);
        sViewsWithIds.put(R.id.bsiv_delete, 2);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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

    private BottomSheetBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 2 (bsiv_delete) is passed before slot 1 (bsiv_reply) to match the parent's
        // parameter order; the 0 passed up means no observed fields, which fits onFieldChange
        // returning false.
        super(dataBindingComponent, view, 0, (MpBottomSheetItemView) objArr[2], (MpBottomSheetItemView) objArr[1]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
