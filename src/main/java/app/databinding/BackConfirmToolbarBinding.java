/*
 * Concrete binding for a toolbar layout with a back icon and a confirm text, handing the mapped
 * views to ProfileToolbarBinding. The constructor maps three view slots: slot 0 is the root
 * Toolbar, and the ids in VIEW_IDS fill slots 1 and 2. It has no variables, so executeBindings
 * only clears the dirty flag. invalidateAll sets that flag to 1, so hasPendingBindings reports
 * work until the next execution.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public class BackConfirmToolbarBinding extends ProfileToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final android.util.SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new android.util.SparseIntArray();
        VIEW_IDS.put(R.id.iv_back, 1);
        VIEW_IDS.put(R.id.tv_confirm, 2);
    }

    /**
     * Nonzero means a rebind is pending; it starts with all bits set.
     */
    private long dirtyFlags = -1;

    public BackConfirmToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    private BackConfirmToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (Toolbar) bindings[0], (TextView) bindings[2]);
        // After mapping, the root toolbar's tag is cleared, and setRootTag then records this
        // binding on the root view.
        this.actionBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int id, Object obj) {
        // Nothing is stored, and true is returned for any id.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
}
