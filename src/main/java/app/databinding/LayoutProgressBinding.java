/*
 * Shows or hides the whole layout root from one nullable Boolean. setLoading, or setVariable with
 * id 29, stores the value, marks bit 2 dirty, notifies property observers and schedules a rebind.
 * executeBindings later copies the flags under the lock and sets the root's visibility. No child
 * views are looked up: the id map is empty and only the root slot of the bindings array is used.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

/**
 * Binds layout_progress. The views are looked up by the ids and include tags below; the loading variable
 * shows the layout (its spinner) while true.
 */
public class LayoutProgressBinding extends ProgressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Left empty, so mapBindings with a count of 1 fills only slot 0, the root.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to bit 1, the
     * full-refresh bit. Bit 2 marks a changed loading value, and both fall inside the mask 3 that
     * executeBindings tests.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private Boolean mLoading;

    public LayoutProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Makes the first pass set visibility even if setLoading is never called; the null value
        // then hides the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 29 is the same id that setLoading notifies, so setting the variable by id and calling
        // the setter directly end up the same.
        if (29 == variableId) {
            setLoading((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock the setters use, so a change made
            // during the pass sets new bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout is the spinner: shown while loading is true, gone otherwise (null too).
        if ((dirtyFlags & 3L) != 0) {
            // safeUnbox turns null into false. For example, setLoading(null) right after
            // construction leaves flags 1 and 2 set (value 3), which passes the mask, and the root
            // becomes GONE.
            getRoot().setVisibility(ViewDataBinding.safeUnbox(mLoading) ? View.VISIBLE : View.GONE);
        }
    }
}
