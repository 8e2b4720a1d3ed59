/*
 * Wraps the contacts empty state. mapBindings fills three slots, and the icon and label views go
 * to ToggleItemBinding2. The one variable is a Boolean under BR.value: setValue stores it, raises
 * dirty bit 2 and schedules a rebind, and executeBindings turns it into the root's visibility.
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

/**
 * Binds layout_contacts_empty. The views are looked up by the ids and include tags below; the screen's empty flag
 * (value) shows the layout, false or null hides it.
 */
public class LayoutContactsEmptyBinding extends ToggleItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // icon and label take slots 1 and 2; slot 0 is the root.
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.icon, 1);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.label, 2);
    }

    private long mDirtyFlags = -1;
    /**
     * Null until set, so the first pass before any setValue keeps the root hidden.
     */
    @Nullable
    private Boolean mValue;

    public LayoutContactsEmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root, the icon and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutContactsEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]);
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
        // Only BR.value is handled. A value that is not a Boolean throws ClassCastException on the
        // cast.
        if (com.dallanor.aeolos2.BR.value == variableId) {
            setValue((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setValue(@Nullable Boolean value) {
        this.mValue = value;
        synchronized (this) {
            // Bit 2 is ORed in, so a pending full rebind (bit 1) is kept.
            mDirtyFlags |= 2L;
        }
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
        // Boolean.TRUE.equals avoids unboxing null: TRUE gives VISIBLE, while FALSE and null give
        // GONE, which also frees the space the root took. Example: setValue(null) followed by a
        // rebind hides the root.
        getRoot().setVisibility(Boolean.TRUE.equals(mValue) ? View.VISIBLE : View.GONE);
    }
}
