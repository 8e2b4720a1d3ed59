/*
 * Binds one string, title, to the title TextView of a toolbar that also holds three images.
 * setTitle, or setVariable with id 54, stores the string, sets dirty bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the bits under the lock and writes the text.
 * invalidateAll sets bit 0x2, so the first pass after construction writes the view even before any
 * title is set.
 */
package app.databinding;

import android.widget.TextView;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class ApproveToolbarBinding extends TitleToolbarBinding4 {
    /** Value of the bindable variable title, kept here because the parent binding has no field for it. */
    private String title;
    /** The titleText view of the parent binding, under the name this class's bindings use. */
    private final TextView titleView;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_approve_line, 3);
        sViewsWithIds.put(R.id.iv_info, 4);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2. Any set
     * bit means executeBindings still owes work.
     */
    private long mDirtyFlags = -1L;

    public ApproveToolbarBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private ApproveToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The images go up in slot order 3, 2, 4, that is iv_approve_line, iv_back, iv_info.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[4],
                (androidx.appcompat.widget.Toolbar) bindings[0], (android.widget.TextView) bindings[1]);
        this.titleView = this.titleText;
        this.toolbar.setTag(null);
        this.titleView.setTag(null);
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
        // No observables are watched (the local field count is 0), so there is never a field
        // change to act on.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 54 is the binding variable id of title
        if (54 == variableId) {
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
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
        // Taking and zeroing the flags in one locked step means a setTitle that runs during this
        // pass sets a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;

        // A null title is passed to TextViewBindingAdapter.setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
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
