/*
 * Implements ToolbarImageBinding for a toolbar with a close icon and a title. The inflated root is
 * itself a Toolbar, taken from slot 0 and stored by the parent as toolbar. The inner layout, the
 * icon and the title come from slots 1 to 3. The binding has no variables, so its rebind cycle
 * only sets and clears a dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ToolbarCloseBindingImpl extends ToolbarImageBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_toolbar, 1);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.iv_close, 2);
        viewsWithIds.put(com.dallanor.aeolos2.R.id.tv_title, 3);
    }

    public ToolbarCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ToolbarCloseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent expects the inner layout, the icon, the root toolbar and the title in that
        // order, hence slots 1, 2, 0 and 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        // this.toolbar is the root from slot 0, so this clears the root's layout tag before
        // setRootTag links the binding to it.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    private  long dirtyFlags = 0xffffffffffffffffL;
}
