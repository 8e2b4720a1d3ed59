/*
 * Concrete binding for a toolbar layout with one title TextView and no variables. It maps the
 * Toolbar root to slot 0 and the tv_title view to slot 1, then passes both to the parent
 * constructor. executeBindings only clears the single dirty bit 0x1 set by invalidateAll, so no
 * view is changed here, and setVariable reports every id as handled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class TitleToolbarBinding extends ToolbarTextBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_title, 1);
    }

    public TitleToolbarBinding(final DataBindingComponent dataBindingComponent, final View view) {
        // 2 is the slot count: the root plus the one view with an ID.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private TitleToolbarBinding(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        super(dataBindingComponent, view, 0, (Toolbar) objects[0], (TextView) objects[1]);

        this.dirtyFlags = -1;

        // Only the root's binding tag is cleared; tv_title is found by its ID, not by a binding
        // tag.
        this.toolbar.setTag(null);

        setRootTag(view);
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
        // Any id returns true, and the value is not kept.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
