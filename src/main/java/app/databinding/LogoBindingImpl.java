/*
 * Binds a layout with one ImageView, iv_logo, and no bound variables. mapBindings returns two
 * views: the root in slot 0 and the image in slot 1. The constructor passes the image to
 * IconBinding and keeps the root ConstraintLayout. dirtyFlags only records whether a binding pass
 * is still due: invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class LogoBindingImpl extends IconBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public LogoBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // 2 is the array length: the root plus the one id in the static block.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because 1 is the only bit this class uses.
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
        sparseIntArray.put(R.id.iv_logo, 1);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view is written; the pass only clears the flag, so hasPendingBindings turns
            // false.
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

    private LogoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ImageView) objArr[1]);
        this.rootLayout = (ConstraintLayout) objArr[0];
        // Clears the root's plain tag; setRootTag then records this binding on the view passed in.
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
