/*
 * Shows or hides a search-related layout from one nullable Boolean, held in BooleanItemBinding's
 * enabled field. setEnabledState, called directly or through setVariable with id 30, stores the
 * value, sets dirty bit 0x1, notifies observers and requests a rebind. executeBindings then
 * snapshots and clears the dirty bits under the lock and turns the Boolean into a visibility value
 * for the root layout. invalidateAll uses bit 0x2, so either bit triggers the update.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.view.VisibilityKt;
import com.dallanor.aeolos2.R;

public class EmptySearchBinding extends BooleanItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty_search, 1);
        sViewsWithIds.put(R.id.tv_empty_search, 2);
    }

    /**
     * The root view is kept here because the parent constructor takes only the image and text
     * views.
     */
    private final ConstraintLayout layoutRoot;

    private long dirtyFlags = -1;

    public EmptySearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private EmptySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2 ;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any other id leaves the binding unchanged and returns false. A value that is not a
            // Boolean makes the cast throw ClassCastException.
            if (30 == variableId) {
                setEnabledState((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setEnabledState(java.lang.Boolean EnabledState) {
        this.enabled = EnabledState;
        synchronized(this) {
            // Bit 0x1 records that enabled changed. It is ORed in so that a pending invalidate-all
            // bit 0x2 survives.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during the view
            // update marks new work for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabledState = enabled;
        // enabledState?.unbox(), false when null
        boolean enabledStateUnbox = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false. So setEnabledState(null) sets dirty bit 0x1,
                // passes the 0x3 mask and applies toVisibility(false).
                enabledStateUnbox = ViewDataBinding.safeUnbox(enabledState);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutRoot.setVisibility(VisibilityKt.toVisibility(enabledStateUnbox));
        }
    }
}
