/*
 * Concrete binding for a layout whose only view is a chip at slot 0; it has no variables and no
 * observed fields, so its bindings never change any view. setVariable reports every id as handled,
 * and executeBindings only clears the dirty flag. Until the first pass runs, that flag keeps
 * hasPendingBindings true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.chip.Chip;

public class ChipBinding2 extends ChipBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long dirtyFlags;

    static {
        // Both tables are null because the layout has no includes and no ID-only views, so
        // mapBindings fills just the one slot.
        sIncludes = null;

        sViewsWithIds = null;
    }

    public ChipBinding2(final DataBindingComponent dataBindingComponent, final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private ChipBinding2(final DataBindingComponent dataBindingComponent, final View view, final Object[] objects) {
        super(dataBindingComponent, view, 0, (Chip) objects[0]);

        // invalidateAll at the end of the constructor replaces this with 0x1.
        this.dirtyFlags = -1;

        // Clears the data binding tag left on the chip after mapping.
        this.chip.setTag(null);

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
        // Any id, including unknown ones, returns true, and the value is discarded.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
