/*
 * Binds a status row with a title text and an enabled state. The title sets statusText, and the
 * enabled value sets the enabled alpha of both the icon and the divider. The setters set bits 0x1
 * and 0x2 and request a rebind. executeBindings then applies only the parts whose masks match.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StatusTextBinding extends TextItemBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, all four views are located by their binding tags, which the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    @NonNull
    private final android.widget.TextView statusText;

    public StatusTextBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the icon from slot 3 and the divider from slot 1. The root at 0 and
        // statusText at 2 are kept in this class.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.iconView.setTag(null);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (54 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            // The Boolean can be null. executeBindings treats null as false.
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        boolean valueBoolean = false;
        java.lang.Boolean enabled = this.enabled;

        if ((dirtyFlags & 0x6L) != 0) {
                // read enabled, null counts as false
                valueBoolean = safeUnbox(enabled);
        }
        // 0x6 covers enabled and a full rebind. For example, setEnabled(null) passes false to both
        // the icon and the divider.
        if ((dirtyFlags & 0x6L) != 0) {
            app.view.ViewExtKt.setEnabledAlpha(this.iconView, valueBoolean);
            app.view.ViewExtKt.setEnabledAlpha(this.divider, valueBoolean);
        }
        // 0x5 covers title and a full rebind, so changing only enabled leaves the text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, title);
        }
    }
    // dirty flag: 0x1 title, 0x2 enabled, 0x4 full rebind
    private  long mDirtyFlags = -1L;
}
