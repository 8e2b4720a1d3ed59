package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.view.ImageViewExtKt;

/**
 * Binds the settings screen: the avatar and two text views follow the view model's account
 * LiveData, and the included toolbar binding rebinds along with this one.
 */
public class SettingsBinding7 extends SettingsDetailBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The count 26 must equal the one passed to mapBindings, and the included toolbar_settings
        // layout fills slot 5 inside the view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(1, new String[]{"toolbar_settings"}, new int[]{5}, new int[]{com.dallanor.aeolos2.R.layout.toolbar_settings});
        // These are views reached by id that have no binding expression. Their slots, 6 to 25,
        // follow the bound slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.sv_container, 6);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_root, 7);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_user, 8);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_account_refresh, 9);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_account_refresh, 10);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_general, 11);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_general_items, 12);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_reminder, 13);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_security, 14);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_service, 15);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_service_items, 16);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_service, 17);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_information, 18);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_information_items, 19);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_inquiry, 20);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_terms_and_policies, 21);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_customer_service, 22);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.setv_app_information, 23);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.cl_settings_logout, 24);
        sViewsWithIds.put(com.dallanor.aeolos2.R.id.tv_logout, 25);
    }

    public SettingsBinding7(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 26 must exceed the highest slot used, which is 25.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private SettingsBinding7(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: 0 is the toolbar and 1 is
        // viewModel.account. These ids must match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (app.databinding.ToolbarSettingsBinding) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[10]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[23]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[22]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[20]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[13]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[14]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[17]
            , (com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView) bindings[21]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.appBar.setTag(null);
        this.sectionTwo.setTag(null);
        // Registers the included binding as a child so that its changes reach this binding.
        setContainedBinding(this.toolbar);
        this.userAvatar.setTag(null);
        this.userEmail.setTag(null);
        this.userName.setTag(null);
        // The root tag must be set before invalidateAll so that requestRebind can find this
        // binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the catch-all bit; it lies inside the 0xe mask, so the next
                // executeBindings rereads every account field.
                mDirtyFlags = 0x8L;
        }
        // The included toolbar keeps its own flags, so it has to be invalidated separately.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar's own pending work counts too, because its dirty bit 0x1 is never cleared
        // here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.databinding.ToolbarSettingsBinding) object, fieldId);
            case 1 :
                // Case 1 matches the slot given to updateLiveDataRegistration(1, ...) in
                // executeBindings.
                return onChangeViewModelAccount((androidx.lifecycle.LiveData<com.dallanor.aeolos.model.MpAccount>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.databinding.ToolbarSettingsBinding Toolbar, int fieldId) {
        // Only field id 0, a change to the whole object, marks the binding dirty; any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccount(androidx.lifecycle.LiveData<com.dallanor.aeolos.model.MpAccount> ViewModelAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 59 is the same id that setViewModel notifies; any other id is rejected with false.
        if (59 == variableId) {
            setViewModel((account.ui.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable account.ui.AccountViewModel ViewModel) {
        // A null view model is allowed. The next bind then clears the avatar, email and name by
        // passing null.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(59);
        // The 0x4 bit falls inside the 0xe mask, so swapping the view model always rereads the
        // account.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset under the lock, then the binding work runs outside it. A
        // change that arrives mid-bind sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.dallanor.aeolos.model.MpAccount> viewModelAccount = null;
        java.lang.String viewModelAccountRefreshToken = null;
        java.lang.String viewModelAccountDisplayName = null;
        java.lang.String viewModelAccountServerHost = null;
        com.dallanor.aeolos.model.MpAccount viewModelAccountGetValue = null;
        account.ui.AccountViewModel viewModel = this.viewModel;

        // The mask 0xe is 0x2 (account), 0x4 (viewModel) and 0x8 (invalidateAll). A toolbar-only
        // change (0x1) skips the account reads.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.account
                    viewModelAccount = viewModel.getAccount();
                }
                // This runs even when viewModelAccount is null, so the observer on a previous view
                // model's LiveData is dropped.
                updateLiveDataRegistration(1, viewModelAccount);


                if (viewModelAccount != null) {
                    // read viewModel.account.getValue()
                    viewModelAccountGetValue = viewModelAccount.getValue();
                }

                // An empty LiveData leaves all three strings null, and the views are then bound
                // with null.
                if (viewModelAccountGetValue != null) {
                    // read viewModel.account.getValue().refreshToken
                    viewModelAccountRefreshToken = viewModelAccountGetValue.getRefreshToken();
                    // read viewModel.account.getValue().displayName
                    viewModelAccountDisplayName = viewModelAccountGetValue.getDisplayName();
                    // read viewModel.account.getValue().serverHost
                    viewModelAccountServerHost = viewModelAccountGetValue.getServerHost();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ImageViewExtKt.loadImage(this.userAvatar, viewModelAccountServerHost, null);
            TextViewBindingAdapter.setText(this.userEmail, viewModelAccountRefreshToken);
            TextViewBindingAdapter.setText(this.userName, viewModelAccountDisplayName);
        }
        // The included toolbar is always given a chance to bind, even when this binding's own mask
        // did not match.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.account
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
