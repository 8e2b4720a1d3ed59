/*
 * Finds the dialog's twelve views once, through mapBindings and the id-to-slot table, and hands
 * them to ServerSelectBinding. The layout has no variables or observable fields, so the dirty flag
 * is the only state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.R;

/**
 * The layout dialog_server_select: its views are found by id; it has no variables, so a rebind only clears
 * the dirty flag.
 */
public class ServerSelectBindingImpl extends ServerSelectBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts nonzero, so a fresh binding counts as pending.
     */
    private long dirtyFlags = -1;

    static {
        // Slots 1 to 12 come in groups of three per mode; slot 0 is not filled from this table,
        // hence the 13 slots passed to mapBindings.
        sViewsWithIds.put(R.id.product_button, 1);
        sViewsWithIds.put(R.id.product_indicator, 2);
        sViewsWithIds.put(R.id.product_marker, 3);
        sViewsWithIds.put(R.id.preset_button, 4);
        sViewsWithIds.put(R.id.preset_indicator, 5);
        sViewsWithIds.put(R.id.preset_marker, 6);
        sViewsWithIds.put(R.id.test_button, 7);
        sViewsWithIds.put(R.id.test_indicator, 8);
        sViewsWithIds.put(R.id.test_marker, 9);
        sViewsWithIds.put(R.id.dev_button, 10);
        sViewsWithIds.put(R.id.dev_indicator, 11);
        sViewsWithIds.put(R.id.dev_marker, 12);
    }

    public ServerSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ServerSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast indices must follow this table and the parent constructor's parameter order;
        // localFieldCount is 0 because nothing is observed.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (LinearLayout) bindings[7],
                (ImageView) bindings[8],
                (TextView) bindings[9],
                (LinearLayout) bindings[10],
                (ImageView) bindings[11],
                (TextView) bindings[12]);
        // Clears the inflation tag on the root and stores this binding there with setRootTag, then
        // schedules the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
