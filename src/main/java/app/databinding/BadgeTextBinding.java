/*
 * Binds a badge row whose two variables, a title string and an Integer badge count, arrive through
 * setTitle, setBadgeCount or setVariable. Each setter stores its value, sets its own dirty bit
 * (0x1 for title, 0x2 for count) and requests a rebind. executeBindings then updates only the
 * views whose bits are set, and bit 0x4 from invalidateAll covers both.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class BadgeTextBinding extends BadgeBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * With no id map, mapBindings finds all three slots (root 0, subtitle 1, badge 2) through
     * their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BadgeTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, sViewsWithIds));
    }
    private BadgeTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dallanor.aeolos.ui.helper.BadgeTextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeView.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside both setter bits, so it falls inside the badge mask 0x6 and the
                // title mask 0x5 alike.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 54 routes to setTitle and id 7 to setBadgeCount; the casts throw ClassCastException
        // if the value has the wrong type.
        if (54 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setBadgeCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBadgeCount(java.lang.Integer BadgeCount) {
        this.badgeCount = BadgeCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = this.title;
        java.lang.Integer badgeCount = this.badgeCount;
        int badgeCountValue = 0;
        java.lang.String badgeCountText = null;
        boolean badgeVisible = false;

        // A null badgeCount unboxes to 0. Example: count 3 gives text "3" and visible true; null
        // or 0 gives "0" and false; -2 gives "-2" and false.
        if ((dirtyFlags & 0x6L) != 0) {


                // read badgeCount
                badgeCountValue = ViewDataBinding.safeUnbox(badgeCount);
                // read badgeCount as text
                badgeCountText = java.lang.Integer.toString(badgeCountValue);
                // read badgeCount > 0
                badgeVisible = badgeCountValue > 0;
        }
        // Example: after only setTitle dirtyFlags is 0x1; 0x1 & 0x6 is 0, so the badge is left
        // alone, while 0x1 & 0x5 is 1, so only the subtitle is rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeView, badgeCountText);
            app.view.ViewExtKt.setEnabledAlpha(this.badgeView, badgeVisible);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
