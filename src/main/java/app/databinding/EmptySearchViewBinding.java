/*
 * Toggles a search-related root layout's visibility from one nullable Boolean, stored in the
 * enabled field of BooleanTextItemBinding. setVisible, also reached through setVariable with id
 * 30, records the value under dirty bit 0x1, notifies observers and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the bits under the lock.
 * When either bit is set, it maps the unboxed value to the root's visibility.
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

public class EmptySearchViewBinding extends BooleanTextItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty_search, 1);
        sViewsWithIds.put(R.id.tv_empty_search, 2);
    }

    /**
     * Held locally because the parent constructor only receives the image and the text view.
     */
    private final ConstraintLayout layoutRoot;

    private long dirtyFlags = -1;
    public EmptySearchViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EmptySearchViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        // Slot 0 of the array from mapBindings is the root view.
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
            // Unknown ids return false without touching state. A non-Boolean value for id 30
            // throws ClassCastException at the cast.
            if (30 == variableId) {
                setVisible((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVisible(java.lang.Boolean Visible) {
        // Writes the parent's enabled field, which is the only input executeBindings reads.
        this.enabled = Visible;
        synchronized(this) {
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
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the same lock as the read keeps a concurrent setVisible from having
            // its bit wiped before it is applied.
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visible = enabled;
        // visible?.unbox(), false when null
        boolean visibleUnbox = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null Boolean unboxes to false, so setVisible(null) gives the same visibility
                // as setVisible(false).
                visibleUnbox = ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.layoutRoot.setVisibility(VisibilityKt.toVisibility(visibleUnbox));
        }
    }
}
