/*
 * Concrete binding for the main toolbar layout with no variables. It maps the toolbar root and
 * seven child views with IDs into slots and hands them to the parent constructor. Bindings never
 * change any view: the single dirty bit 0x1 only keeps hasPendingBindings true until
 * executeBindings clears it. setVariable reports every id as handled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class MainToolbarBinding2 extends MainToolbarBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags;

    static {
        sIncludes = null;

        // Each put maps a view ID to the slot index the constructor reads; slot 0 is the Toolbar
        // root, so the table starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_close, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_more, 2);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_register, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_toolbar_user_summary, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_toolbar_avatar, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_toolbar_first_text, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_toolbar_name, 7);
    }

    public MainToolbarBinding2(final DataBindingComponent dataBindingComponent, final View view) {
        // 8 is the slot count: the root plus the seven views with IDs.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private MainToolbarBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {

        // Slot 4 comes first because the parent constructor takes the summary ConstraintLayout
        // before the image views; slots 1, 2, 3 and 5 are the images, and 6 and 7 are the texts.
        super(dataBindingComponent, view, 0, (ConstraintLayout) objects[4], (ImageView) objects[1], (ImageView) objects[2], (ImageView) objects[3], (ImageView) objects[5], (Toolbar) objects[0], (TextView) objects[6], (TextView) objects[7]);

        this.dirtyFlags = -1;

        // Only the root's binding tag is cleared; the child views are found by their IDs.
        this.toolbar.setTag(null);

        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Returning true for any id means a variable from a caller is accepted and dropped.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
