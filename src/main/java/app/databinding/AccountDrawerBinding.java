package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.dallanor.aeolos.model.MpAccount;
import com.dallanor.aeolos2.R;

import eas.EasViewModel;

/**
 * Binds the account drawer to one EasViewModel, observing its nameText and account LiveData.
 */
public class AccountDrawerBinding extends MainDrawerBinding  {
    /** Value of the bindable variable mAccountViewModel, kept here because the parent binding has no field for it. */
    private EasViewModel mAccountViewModel;
    /** The inEasToolbar view of the parent binding, under the name this class's bindings use. */
    private final ToolbarTextBinding3 toolbarEas;
    /** The navHeader view of the parent binding, under the name this class's bindings use. */
    private final AccountBinding drawerAccount;
    /** The inEasFolderList view of the parent binding, under the name this class's bindings use. */
    private final ContactSearchBinding toolbarSearch;
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(12);
    // Slot 1 hosts two includes, toolbar_eas in slot 3 and toolbar_search in slot 4; slot 2 hosts
    // drawer_directory_hierarchy in slot 5.
    sIncludes.setIncludes(1, new String[] {"toolbar_eas", "toolbar_search"}, new int[] {3, 4}, new int[] {R.layout.toolbar_eas, R.layout.toolbar_search});
    sIncludes.setIncludes(2, new String[] {"drawer_directory_hierarchy"}, new int[] {5}, new int[] {R.layout.drawer_directory_hierarchy});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_eas_box, 6);
    sViewsWithIds.put(R.id.abl_eas, 7);
    sViewsWithIds.put(R.id.abl_collapse, 8);
    sViewsWithIds.put(R.id.tl_eas, 9);
    sViewsWithIds.put(R.id.vp_eas, 10);
    sViewsWithIds.put(R.id.vw_shadow, 11);
  }
  private final ConstraintLayout mboundView1;

  public AccountDrawerBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  @SuppressWarnings("unchecked")
  private AccountDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 observable slots, matching onFieldChange cases 0 to 4 and dirty bits 0x1 to 0x10.
    super(bindingComponent, root, 5
        , (AppBarLayout) bindings[8]
        , (AppBarLayout) bindings[7]
        , (ConstraintLayout) bindings[6]
        , (DrawerLayout) bindings[0]
        , (AccountBinding) bindings[5]
        , (ToolbarTextBinding3) bindings[3]
        , (ContactSearchBinding) bindings[4]
        , (NavigationView) bindings[2]
        , (TabLayout) bindings[9]
        , (ViewPager2) bindings[10]
        , (View) bindings[11]
        );
    this.toolbarEas = this.inEasToolbar;
    this.drawerAccount = this.inEasFolderList;
    this.toolbarSearch = this.navHeader;
    this.drawerLayout.setTag(null);
    setContainedBinding(this.drawerAccount);
    setContainedBinding(this.toolbarEas);
    setContainedBinding(this.toolbarSearch);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.navigationView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask in executeBindings contains 0x40, so this single bit reruns all expressions.
        mDirtyFlags = 0x40L;
    }
    toolbarEas.invalidateAll();
    toolbarSearch.invalidateAll();
    drawerAccount.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarEas.hasPendingBindings()) {
        return true;
    }
    if (toolbarSearch.hasPendingBindings()) {
        return true;
    }
    if (drawerAccount.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable 59 is accepted; other ids return false and nothing is stored.
    if (59 == variableId) {
      setAccountViewModel((EasViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 2 and 4 are the nameText and account LiveData registered in executeBindings; the other
    // slots hold includes.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarEas((ToolbarTextBinding3) object, fieldId);
      case 1 :
        return onChangeDrawerAccount((AccountBinding) object, fieldId);
      case 2 :
        return onChangeTitle((LiveData<String>) object, fieldId);
      case 3 :
        return onChangeToolbarSearch((ContactSearchBinding) object, fieldId);
      case 4 :
        return onChangeAccount((LiveData<MpAccount>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDrawerAccount(AccountBinding DrawerAccount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbarEas(ToolbarTextBinding3 ToolbarEas, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeToolbarSearch(ContactSearchBinding ToolbarSearch, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeAccount(LiveData<MpAccount> Account, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarEas.setLifecycleOwner(lifecycleOwner);
    toolbarSearch.setLifecycleOwner(lifecycleOwner);
    drawerAccount.setLifecycleOwner(lifecycleOwner);
  }
  /**
   * A null model leaves both LiveData slots unregistered and binds a null account and placeholder
   * on the next pass.
   */
  public void setAccountViewModel(EasViewModel AccountViewModel) {
    this.mAccountViewModel = AccountViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String accountViewModelNameTextValue = null;
    LiveData<java.lang.String> accountViewModelNameText = null;
    EasViewModel accountViewModel = mAccountViewModel;
    MpAccount accountViewModelAccountValue = null;
    LiveData<MpAccount> accountViewModelAccount = null;

    // 0x74 is 0x40 | 0x20 | 0x10 | 0x4: a full rebind, a new model, an account change or a
    // nameText change.
    if ((dirtyFlags & 0x74L) != 0) {

        // 0x64 covers nameText only, so an account change does not reread it.
        if ((dirtyFlags & 0x64L) != 0) {
                if (accountViewModel != null) {
                    // read accountViewModel.nameText
                    accountViewModelNameText = accountViewModel.getNameText();
                }
            updateLiveDataRegistration(2, accountViewModelNameText);


                if (accountViewModelNameText != null) {
                    // read accountViewModel.nameText.getValue()
                    accountViewModelNameTextValue = accountViewModelNameText.getValue();
                }
        }
        // 0x70 covers account only, so a nameText change does not reread it.
        if ((dirtyFlags & 0x70L) != 0) {

                if (accountViewModel != null) {
                    // read accountViewModel.account
                    accountViewModelAccount = accountViewModel.getAccount();
                }
            updateLiveDataRegistration(4, accountViewModelAccount);


                if (accountViewModelAccount != null) {
                    // read accountViewModel.account.getValue()
                    accountViewModelAccountValue = accountViewModelAccount.getValue();
                }
        }
    }

    if ((dirtyFlags & 0x70L) != 0) {

            this.drawerAccount.setAccount(accountViewModelAccountValue);
    }
    if ((dirtyFlags & 0x40L) != 0) {

            // Set only on a full rebind; no observed value changes it.
            this.toolbarSearch.setEnabled(java.lang.Boolean.TRUE);
    }
    if ((dirtyFlags & 0x64L) != 0) {

            // The placeholder stays null until nameText holds a value.
            this.toolbarSearch.setPlaceholder(accountViewModelNameTextValue);
    }
    // Includes bind last so they use the account and placeholder set above.
    executeBindingsOn(toolbarEas);
    executeBindingsOn(toolbarSearch);
    executeBindingsOn(drawerAccount);
  }
  // bits 0x1..0x10 follow the local field ids, 0x20 the view model, 0x40 a full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
