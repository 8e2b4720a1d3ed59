package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;
import com.dallanor.aeolos2.R;

import app.ui.base.NonNullLiveData;
import app.settings.SettingsPresenter;
import callbacks.ClickHandler;

/**
 * Binds the settings screen to a SettingsPresenter. Its flag state drives the progress include,
 * and clicks on the first item are forwarded to onSettingItemClick.
 */
public class SettingsBinding6 extends SettingsBinding5 implements ClickHandler.Listener {
  private static final IncludedLayouts includes;

  private static final SparseIntArray viewIdMap;

  static {
    // Eleven slots, the count given to mapBindings; slot 0 holds the progress include at 5, and
    // slot 1 holds the toolbar include at 4.
    includes = new IncludedLayouts(11);
    includes.setIncludes(0, 
        new String[] {"layout_progress"},
        new int[] {5},
        new int[] {R.layout.layout_progress});
    includes.setIncludes(1, 
        new String[] {"toolbar_settings"},
        new int[] {4},
        new int[] {R.layout.toolbar_settings});
    // Id-only views with no expressions, mapped to slots 6 to 10; slot 10 is passed as the third
    // BasicSettingItemView.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.sv_container, 6);
    viewIdMap.put(R.id.cl_lock_screen_root, 7);
    viewIdMap.put(R.id.cl_lock_screen_all, 8);
    viewIdMap.put(R.id.cl_lock_screen_menu_items, 9);
    viewIdMap.put(R.id.setv_use_biometric, 10);
  }

  @NonNull
  private final View.OnClickListener clickListener;


  public SettingsBinding6(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 11, includes, viewIdMap));
  }

  private SettingsBinding6(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // The local field count of 2 matches onFieldChange's cases: 0 is flag state, 1 is toolbar.
    super(_bindingComponent, _root, 2
        ,(AppBarLayout) bindings[1]
        ,(ConstraintLayout) bindings[8]
        ,(ConstraintLayout) bindings[0]
        ,(ConstraintLayout) bindings[9]
        ,(ConstraintLayout) bindings[7]
        ,(ToolbarSettingsBinding) bindings[4]
        ,(BasicSettingItemView) bindings[3]
        ,(BasicSettingItemView) bindings[2]
        ,(BasicSettingItemView) bindings[10]
        ,(ScrollView) bindings[6]
        );
    this.appBar.setTag(null);
    this.accountLayout.setTag(null);
    this.setContainedBinding(toolbar);
    this.progressBinding = (ProgressBinding) bindings[5];
    this.setContainedBinding(progressBinding);
    this.itemFirst.setTag(null);
    this.itemSecond.setTag(null);
    setRootTag(_root);
    // Source id 1 is passed back to onCallbackClick, which does not branch on it.
    this.clickListener = new ClickHandler(this, 1);
    this.invalidateAll();
  }

  @NonNull
  private final ProgressBinding progressBinding;

  private long dirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x8 is the full-invalidate bit. It is part of mask 0xd and on its own gates the listener
        // and switch setup.
        dirtyFlags = 0x8L;
    }
    this.toolbar.invalidateAll();
    this.progressBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized (this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      if (this.toolbar.hasPendingBindings()) {
          return true;
      }
      if (this.progressBinding.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.toolbar.setLifecycleOwner(lifecycleOwner);
    this.progressBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onEnabledChanged((NonNullLiveData<Boolean>) _localFieldObj, fieldId);
      case 1 :
        return onToolbarChanged((ToolbarSettingsBinding) _localFieldObj, fieldId);
    }
    return false;
  }

  private boolean onEnabledChanged(NonNullLiveData<Boolean> BaseViewModelFlagState, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onToolbarChanged(ToolbarSettingsBinding toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (59 == variableId) {
      setSettingsViewModel((SettingsPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSettingsViewModel(@Nullable SettingsPresenter settingsViewModel) {
    this.settingsPresenter = settingsViewModel;
    synchronized (this) {
        // 0x4 falls inside mask 0xd (0x8 | 0x4 | 0x1), so a new presenter makes its flag state be
        // re-read.
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so changes arriving mid-pass set new bits for the next
    // pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelFlagStateGetValue = null;
    SettingsPresenter settingsViewModel = this.settingsPresenter;
    NonNullLiveData<Boolean> viewModelFlagState = null;

    if ((dirtyFlags & 0xdL) != 0) {
      if (settingsViewModel != null) {
        // read settingsViewModel.flagState
        viewModelFlagState = settingsViewModel.getFlagState();
      }
      // Id 0 ties this LiveData to case 0 of onFieldChange. With a null presenter, null is
      // registered and the progress binding receives null.
      updateLiveDataRegistration(0, viewModelFlagState);
      if (viewModelFlagState != null) {
        // read settingsViewModel.flagState.getValue()
        viewModelFlagStateGetValue = viewModelFlagState.getValue();
      }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {
      this.progressBinding.setLoading(viewModelFlagStateGetValue);
    }
    // Runs only after a full invalidate, such as the constructor's, so the click listener and the
    // non-clickable switch are set there rather than on every flag change.
    if ((dirtyFlags & 0x8L) != 0) {
      this.itemFirst.setOnClickListener(this.clickListener);
      this.itemSecond.setMenuSwitchClickable(false);
    }
    ViewDataBinding.executeBindingsOn(this.toolbar);
    ViewDataBinding.executeBindingsOn(this.progressBinding);
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
    // localize variables for thread safety
    // settingsViewModel != null
    boolean settingsViewModelJavaLangObjectNull = false;
    // settingsViewModel
    SettingsPresenter settingsViewModel = this.settingsPresenter;
    // A click before any presenter is set, or after it is set to null, does nothing.
    settingsViewModelJavaLangObjectNull = (settingsViewModel) != (null);
    if (settingsViewModelJavaLangObjectNull) {


      settingsViewModel.onSettingItemClick();
    }
  }
}
