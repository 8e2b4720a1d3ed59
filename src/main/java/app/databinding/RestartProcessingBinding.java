/*
 * Concrete binding for a progress overlay with a root ConstraintLayout, a FrameLayout, an inner
 * ConstraintLayout and a circular progress indicator. mapBindings locates them all and they are
 * passed to ProgressOverlayBinding. There are no includes, observed fields or variables. The dirty
 * flags therefore only record whether invalidateAll has run since the last pass.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class RestartProcessingBinding extends ProgressOverlayBinding {
    /** The topLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout rootLayout;

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // No included layouts; slot 0 is the root and slots 1 to 3 are found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_restart, 1);
        sViewsWithIds.put(R.id.cl_restart_processing, 2);
        sViewsWithIds.put(R.id.pb_restart_processing, 3);
    }

    public RestartProcessingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RestartProcessingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so there is no field for onFieldChange to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[3]
            );
        // Reads topLayout after super has set it; setTag(null) then clears that view's data
        // binding tag.
        this.rootLayout = this.topLayout;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as set and the value is ignored.
        return true;
    }
}
