/*
 * Wraps a layout whose only mapped view is the root, and keeps just the dirty-flag cycle. The
 * constructor tags the root and calls invalidateAll. executeBindings clears the flag without
 * binding anything.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds item_contacts_profile_more, the "more" row under a profile list. The screen only inflates
 * it and listens for taps on its root, so no view or variable is bound.
 */
public class ItemContactsProfileMoreBinding extends ViewDataBinding {

    private long mDirtyFlags = -1L;

    public ItemContactsProfileMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 1, with null include and id tables, makes mapBindings fill only index 0,
        // which is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ItemContactsProfileMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is bit 1, the full-invalidate bit, and no other bit is ever set.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
