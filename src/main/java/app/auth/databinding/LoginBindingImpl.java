/*
 * Finds the views of fragment_login once, through mapBindings and the id-to-slot table, and hands
 * them to LoginBinding. The layout declares no variables or observable fields, so the dirty flag
 * is the only state: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package app.auth.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.auth.R;

/**
 * The layout fragment_login: its views are found by id; it has no variables, so a rebind only clears
 * the dirty flag.
 */
public class LoginBindingImpl extends LoginBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the static block fixes the ids and
     * slots once.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts nonzero, so a fresh binding counts as pending even before invalidateAll runs.
     */
    private long dirtyFlags = -1;

    static {
        // Slots run 1 to 18, and slot 0 is not filled from this table, which is why mapBindings
        // below is given 19 slots.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.btn_login, 3);
        sViewsWithIds.put(R.id.btn_sign_up, 4);
        sViewsWithIds.put(R.id.btn_start, 5);
        sViewsWithIds.put(R.id.error_message_text, 6);
        sViewsWithIds.put(R.id.et_email, 7);
        sViewsWithIds.put(R.id.imv_icon, 8);
        sViewsWithIds.put(R.id.lay_email, 9);
        sViewsWithIds.put(R.id.lay_error, 10);
        sViewsWithIds.put(R.id.lay_intro, 11);
        sViewsWithIds.put(R.id.pb_loading, 12);
        sViewsWithIds.put(R.id.txv_dev_mode, 13);
        sViewsWithIds.put(R.id.txv_mode_email, 14);
        sViewsWithIds.put(R.id.txv_mode_login, 15);
        sViewsWithIds.put(R.id.txv_title, 16);
        sViewsWithIds.put(R.id.view_saf_holder, 17);
        sViewsWithIds.put(R.id.wv_login, 18);
    }

    public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match this table and LoginBinding's parameter order; a shifted
        // index would cast the wrong view and fail or fill the wrong field. localFieldCount is 0
        // because nothing is observed.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1],
                (ImageView) bindings[2],
                (Button) bindings[3],
                (TextView) bindings[4],
                (Button) bindings[5],
                (TextView) bindings[6],
                (EditText) bindings[7],
                (ImageView) bindings[8],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[11],
                (ProgressBar) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (FrameLayout) bindings[17],
                (WebView) bindings[18]);
        // Clears the tag that inflation left on the root. setRootTag then stores this binding on
        // the root, so a later lookup for that view finds it, and invalidateAll schedules the
        // first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called outside the lock, after the flag is already set.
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
