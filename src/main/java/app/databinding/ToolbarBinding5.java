/*
 * Concrete binding for a layout whose one bound view is the root Toolbar, which it hands to
 * ToolbarBinding4. It declares no variables. setVariable returns true for every id without storing
 * anything, onFieldChange never asks for a rebind, and executeBindings only clears the dirty
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ToolbarBinding5 extends ToolbarBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private long dirtyFlags = -1L;

    public ToolbarBinding5(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Only one slot, read as the Toolbar at index 0, since there are no id lookups or
        // includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    private ToolbarBinding5(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[0]);
        // Clears the toolbar's tag after it has been mapped.
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is the only bit ever set. It marks a full rebind, which executeBindings treats
            // as nothing to write.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing is the whole rebind, so hasPendingBindings is false afterwards.
            this.dirtyFlags = 0;
        }
    }
}
