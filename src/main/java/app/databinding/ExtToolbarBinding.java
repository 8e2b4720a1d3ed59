/*
 * Binds one string, subtitle, to a TextView that is not passed to the parent binding and is kept
 * in the private titleView. setSubtitle, or setVariable with id 54, stores the string, sets dirty
 * bit 0x1 and requests a rebind. executeBindings takes and clears the bits under the lock and
 * writes the text into titleView. invalidateAll sets bit 0x2, so the first pass after construction
 * writes the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class ExtToolbarBinding extends SubtitleToolbarBinding {
    /** Value of the bindable variable subtitle, kept here because the parent binding has no field for it. */
    private String subtitle;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_toolbar, 2);
        sViewsWithIds.put(R.id.iv_close, 3);
        sViewsWithIds.put(R.id.iv_ext, 4);
    }

    // views
    private final TextView titleView;

    private long mDirtyFlags = -1L;

    public ExtToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ExtToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slots 2, 3, 4 and 0, that is cl_toolbar, iv_close, iv_ext and the
        // toolbar.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
                (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4],
                (androidx.appcompat.widget.Toolbar) bindings[0]);
        // Slot 1 is the TextView. It does not go to the parent, so only this class stores it.
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ors, since 0x2 alone makes executeBindings rewrite the text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 54 is the binding variable id of the bound text
        if (54 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Or-ing keeps a pending 0x2 from invalidateAll, so a queued full rebind is not
            // dropped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags in one locked step means a setSubtitle during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String subtitle = this.subtitle;

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, subtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
