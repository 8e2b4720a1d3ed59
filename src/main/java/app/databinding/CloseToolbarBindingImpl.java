/*
 * Binds a title string and a loading flag onto a toolbar. The title goes into a text view that
 * this class keeps itself. The loading flag decides whether the menu image is clickable and which
 * color tints it. Setters record changes in a dirty-flag word under synchronized(this) and request
 * a rebind. executeBindings snapshots and clears those flags, then updates only the views whose
 * inputs changed. The constructor resolves five views, hands four to the parent and schedules the
 * first full bind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CloseToolbarBindingImpl extends ToolbarBinding6  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_toolbar, 3);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_close, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public CloseToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CloseToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        this.menuImage.setTag(null);
        // Slot 1 is found through its binding tag, which is cleared right after. The parent has no
        // field for this view, so it is kept here.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh flag. Both masks in executeBindings, 0x6 and 0x5,
                // include it, so every view is refreshed.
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
        // Id 54 maps to the title and id 29 to loading; unknown ids return false.
        if (54 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (29 == variableId) {
            setLoading((java.lang.Boolean) variable);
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
            // Flag 0 (0x1) is in the 0x5 mask only, so a title change rewrites the text view and
            // leaves the menu image alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean Loading) {
        this.loading = Loading;
        synchronized(this) {
            // Flag 1 (0x2) is in the 0x6 mask only, so a loading change refreshes the menu image
            // but not the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        boolean loading = this.loading;
        int menuImageAndroidColorColorDallanorMenuImageAndroidColorCoolGray400 = 0;

        // Example: setLoading(true) alone leaves dirtyFlags at 0x2. Since 0x2 & 0x6 is nonzero,
        // the tint color is resolved for the loading case and bit 0x10 is set in the local copy.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (loading) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // the menu icon is tinted with the brand color while enabled, gray otherwise
            menuImageAndroidColorColorDallanorMenuImageAndroidColorCoolGray400 = getColorFromResource(this.menuImage,
                    loading ? com.dallanor.aeolos2.R.color.color_dallanor : com.dallanor.aeolos2.R.color.cool_gray_400);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Clickability follows loading directly, and the tint uses the color resolved in this
            // same pass, so the two always agree.
            this.menuImage.setClickable(loading);
            if (getBuildSdkInt() >= 8) {
                this.menuImage.setColorFilter(menuImageAndroidColorColorDallanorMenuImageAndroidColorCoolGray400);
            }
        }
        // Example: after setTitle alone, dirtyFlags is 0x1. Since 0x1 & 0x6 is zero, the menu
        // block is skipped; since 0x1 & 0x5 is nonzero, only the text is set, even when the title
        // is null.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): loading
        flag 2 (0x4L): null
        flag 3 (0x8L): loading ? color_dallanor : cool_gray_400
        flag 4 (0x10L): loading ? color_dallanor : cool_gray_400
        flag mapping end*/
}
