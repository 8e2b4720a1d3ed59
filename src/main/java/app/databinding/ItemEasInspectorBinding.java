/*
 * Binds item_eas_inspector: its icon, title and subtitle views go to ImageTextBinding, and the
 * binding holds one EasInspectorBindItem. setItem can be called directly or through setVariable
 * with id 58. It stores the item, sets bit 2, reports property 58 to change callbacks and queues a
 * rebind. executeBindings clears the flags and writes the item's type into titleText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.inspector.EasInspectorBindItem;

/**
 * Binds item_eas_inspector. The views are looked up by the ids and include tags below; the title shows the
 * item's inspection type.
 */
public class ItemEasInspectorBinding extends ImageTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.title_text, 2);
        // The three ids fill indexes 1 to 3 and the root fills 0, which gives the size 4 below.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.subtitle_text, 3);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private EasInspectorBindItem mItem;

    public ItemEasInspectorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemEasInspectorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 58 is the only id accepted. Any other id returns false and leaves mItem unchanged.
        if (58 == variableId) {
            setItem((EasInspectorBindItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable EasInspectorBindItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Lets property-change callbacks on this binding learn of the new item before the deferred
        // rebind runs.
        notifyPropertyChanged(58);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
        // Runs on every pass, whichever bits were set. A null item passes null, which empties the
        // title. Only the title is written here; the icon and subtitle are left to the caller.
        titleText.setText(mItem == null ? null : mItem.getType());
    }
}
