/*
 * Binds one account object to a settings row. setAccount stores the account and marks it dirty.
 * executeBindings later passes the account's server host to loadImage for the icon, and sets its
 * refresh token and display name on two text views. The constructor maps the inflated layout into
 * the parent's view fields, keeps aliases for two of them, clears binding tags and schedules the
 * first full bind. One dirty-flag word, guarded by synchronized(this), is shared by the setter,
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AccountSettingBindingImpl extends AccountItemBinding  {
    /** The nameText view of the parent binding, under the name this class's bindings use. */
    private final TextView tokenText;
    /** The contentLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to slots 4 to 6 of the seven-slot
     * bindings array; the other slots are filled from binding tags, which the constructor then
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_setting_ext, 4);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.iv_setting, 5);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.vw_split, 6);
    }

    public AccountSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: mapBindings walks the view tree under root and puts each view it finds into
        // its slot, either by binding tag or through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccountSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, so onFieldChange never has a field to
        // react to. The cast order must match the parent constructor's parameters, and a wrong
        // view type fails with ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Both aliases point at the same view objects as the parent fields, so a tag or text set
        // through either name lands on the same view.
        this.tokenText = this.nameText;
        this.rootLayout = this.contentLayout;
        // Tags are cleared and root is tagged with this binding before invalidateAll, so the first
        // scheduled bind sees fully initialised fields.
        this.rootLayout.setTag(null);
        this.iconImage.setTag(null);
        this.tokenText.setTag(null);
        this.emailText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. The 0x2 flag alone is enough, because executeBindings tests the
        // mask 0x3, which covers it as well as the account flag; it also replaces the all-ones
        // starting value.
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 56 is recognised, and any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (56 == variableId) {
            setAccount((com.dallanor.aeolos.model.MpAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccount(@Nullable com.dallanor.aeolos.model.MpAccount Account) {
        this.account = Account;
        synchronized(this) {
            // The flag is set before requestRebind so that the scheduled pass sees it; passing the
            // same account again still marks it dirty.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setter that runs during this pass
        // sets a fresh flag and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dallanor.aeolos.model.MpAccount Account = this.account;
        java.lang.String accountServerHost = null;
        java.lang.String accountDisplayName = null;
        java.lang.String accountRefreshToken = null;

        // Example: after setAccount alone, dirtyFlags is 0x1 and 0x1 & 0x3 = 0x1, so the block
        // runs. With a null account all three strings stay null and are still pushed to the views
        // below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Account != null) {
                    // read Account.serverHost
                    accountServerHost = Account.getServerHost();
                    // read Account.displayName
                    accountDisplayName = Account.getDisplayName();
                    // read Account.refreshToken
                    accountRefreshToken = Account.getRefreshToken();
                }
        }
        // Same mask as the read block, so the views are touched only in passes where the values
        // were just read from one account reference.
        if ((dirtyFlags & 0x3L) != 0) {

            app.view.ImageViewExtKt.loadImage(this.iconImage, accountServerHost, (android.graphics.drawable.Drawable) null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tokenText, accountRefreshToken);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, accountDisplayName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): null
        flag mapping end*/
}
