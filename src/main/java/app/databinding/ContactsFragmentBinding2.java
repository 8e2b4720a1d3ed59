/*
 * Binds the contacts screen, a drawer layout with included toolbar, progress, empty-state and
 * directory-drawer bindings, to a ContactSnippetViewModel. setViewModel stores the model and sets
 * a dirty bit, and LiveData changes reach onFieldChange, which sets one bit per source.
 * executeBindings takes and clears the bits, re-reads only the LiveData whose bits are set, and
 * pushes the values into the drawer's account, the toggle item's value, the bottom layout's
 * enabled alpha and the progress flag. mDirtyFlags is guarded by synchronized(this). Each included
 * binding also gets this binding's invalidation, lifecycle owner, pending check and execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dallanor.aeolos.model.MpAccount;
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;
import com.dallanor.aeolos2.R;

import app.ui.base.NonNullLiveData;
import app.view.ViewExtKt;

public class ContactsFragmentBinding2 extends DrawerMainBinding  {

  /**
   * Shared by every instance; mapBindings uses it to create the binding of each included layout in
   * the slot listed here.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * mapBindings uses this to put each view that has an id into the listed slot of the bindings
   * array.
   */
  private static final SparseIntArray sViewsWithIds;

  static  {
    // Slots run from 0 to 16, matching the 17 passed to mapBindings. Each include names the parent
    // slot and the slot its binding takes; for example, the empty layout binds into slot 7 under
    // view slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(1, new String[] {"layout_contacts_empty"}, new int[] {7}, new int[] {R.layout.layout_contacts_empty});
    sIncludes.setIncludes(2, new String[] {"toolbar_contacts_snippet"}, new int[] {5}, new int[] {R.layout.toolbar_contacts_snippet});
    sIncludes.setIncludes(3, new String[] {"layout_progress_horizontal"}, new int[] {6}, new int[] {R.layout.layout_progress_horizontal});
    sIncludes.setIncludes(4, new String[] {"drawer_directory_hierarchy"}, new int[] {8}, new int[] {R.layout.drawer_directory_hierarchy});
    // Views that have an id but no binding expression take slots 9 to 16.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.abl_contacts, 9);
    sViewsWithIds.put(R.id.cl_contact_sync_box, 10);
    sViewsWithIds.put(R.id.tv_sync_update, 11);
    sViewsWithIds.put(R.id.cl_contacts_list_basic, 12);
    sViewsWithIds.put(R.id.fsrv_contacts, 13);
    sViewsWithIds.put(R.id.fabt_contacts, 14);
    sViewsWithIds.put(R.id.cl_education, 15);
    sViewsWithIds.put(R.id.iv_sync, 16);
  }

  /**
   * Bits: 0x1 for local field 0 (getAllCheckedLive), 0x2 for the toolbar binding, 0x4 for the
   * account LiveData, 0x8 for the drawer binding, 0x10 for the flag-state LiveData, 0x20 when the
   * view model is set and 0x40 for a full invalidate. It starts with every bit set until the
   * constructor's invalidateAll sets it to exactly 0x40.
   */
  private long mDirtyFlags = -1L;

  /**
   * These two included bindings are kept only in this class, and every invalidate, lifecycle,
   * pending and execute call is also forwarded to them.
   */
  private final ToggleItemBinding2 emptyLayout;

  private final FlagBinding progressLayout;

  private final ConstraintLayout mainLayout;

  /**
   * The only plain view here that gets a bound value, its enabled alpha from the flag state.
   */
  private final ConstraintLayout bottomLayout;

  public ContactsFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree into a 17-slot array, and the private constructor then casts
    // the slots it needs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  /**
   * Like each onChange method, this accepts only fieldId 0, sets its own bit and returns true so
   * the base class schedules a rebind. No mask in executeBindings includes 0x8, so a drawer change
   * only leads to the included bindings being executed again.
   */
  private boolean onChangeDrawer(AccountBinding __dataBinding, int __fieldId) {
    if (__fieldId != 0) {
      return false;
    }
    // Uses the same lock as the read-and-clear in executeBindings, so a bit set while a pass runs
    // stays set for the next pass.
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    return true;
  }

  private boolean onChangeToolbar(ToolbarTextBinding2 __dataBinding, int __fieldId) {
    if (__fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    return true;
  }

  /**
   * Bit 0x4 makes the next pass read the account LiveData again and pass its value to the
   * directory drawer.
   */
  private boolean onChangeAccount(LiveData<MpAccount> __dataBinding, int __fieldId) {
    if (__fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  /**
   * Bit 0x1 makes the next pass read getAllCheckedLive again and pass its value to emptyLayout.
   */
  private boolean onChangeEmptyVisible(NonNullLiveData<Boolean> __dataBinding, int __fieldId) {
    if (__fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  /**
   * Bit 0x10 drives both the bottom layout's alpha and the progress flag.
   */
  private boolean onChangeProgressVisible(NonNullLiveData<Boolean> __dataBinding, int __fieldId) {
    if (__fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the bits rather than adding to them; 0x40 is in every mask that executeBindings
      // tests, so the next pass reads all three LiveData again.
      mDirtyFlags = 0x40L;
    }
    toolbarBinding.invalidateAll();
    progressLayout.invalidateAll();
    emptyLayout.invalidateAll();
    directoryDrawer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own bits are checked first, then each included binding; any pending work in one of them
    // makes the result true.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (toolbarBinding.hasPendingBindings()) {
      return true;
    }
    if (progressLayout.hasPendingBindings()) {
      return true;
    }
    if (emptyLayout.hasPendingBindings()) {
      return true;
    }
    if (directoryDrawer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids 0, 2 and 4 match the updateLiveDataRegistration slots in executeBindings, while 1 and 3
    // carry the toolbar and drawer bindings; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeEmptyVisible((NonNullLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeToolbar((ToolbarTextBinding2) object, fieldId);
      case 2 :
        return onChangeAccount((LiveData<MpAccount>) object, fieldId);
      case 3 :
        return onChangeDrawer((AccountBinding) object, fieldId);
      case 4 :
        return onChangeProgressVisible((NonNullLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Passing the owner down lets the LiveData observers of each included binding follow the same
    // lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
    progressLayout.setLifecycleOwner(lifecycleOwner);
    emptyLayout.setLifecycleOwner(lifecycleOwner);
    directoryDrawer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean __variableSet = true;
    // Only id 59 is handled, and it goes to setViewModel; any other id returns false so the caller
    // knows the variable was not set.
    if (59 == variableId) {
      setViewModel(((ContactSnippetViewModel) variable));
    }
    else {
      __variableSet = false;
    }
    return __variableSet;
  }

  public void setViewModel(@Nullable ContactSnippetViewModel viewModel) {
    // Bit 0x20 is in all three masks, so a new model, or null, makes the next pass read every
    // LiveData again from it before requestRebind schedules that pass.
    this.divisionViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits in one locked step means a change arriving mid-pass sets a
    // fresh bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NonNullLiveData<Boolean> viewModelEmptyState = null;
    Boolean viewModelEmptyStateValue = null;
    ContactSnippetViewModel viewModel = divisionViewModel;
    MpAccount viewModelGetAccount = null;
    LiveData<MpAccount> viewModelGetAccount1 = null;
    NonNullLiveData<Boolean> viewModelFlagState = null;
    Boolean viewModelFlagStateValue = null;
    boolean viewModelFlagStateUnboxed = false;

    // 0x75 is the union of the three masks below, so flags of only 0x2 or 0x8 skip every read;
    // with flags 0x4 only the account block runs.
    if ((dirtyFlags & 0x75L) != 0) {

      if (((dirtyFlags & 0x61L) != 0)) {

        if (viewModel != null) {
          // read divisionViewModel.allCheckedLive
          viewModelEmptyState = viewModel.getAllCheckedLive();
        }
        // Registering null, when there is no view model, drops the observer on the previous
        // LiveData and leaves the value null.
        updateLiveDataRegistration(0, viewModelEmptyState);

        if (viewModelEmptyState != null) {
          // read divisionViewModel.allCheckedLive.getValue()
          viewModelEmptyStateValue = viewModelEmptyState.getValue();
        }
      }

      if (((dirtyFlags & 0x64L) != 0)) {

        if (viewModel != null) {
          // read divisionViewModel.getAccount()
          viewModelGetAccount1 = viewModel.getAccount();
        }
        // Slot 2 observes the account LiveData, so its later changes arrive as local field 2 and
        // set bit 0x4.
        updateLiveDataRegistration(2, viewModelGetAccount1);

        if (viewModelGetAccount1 != null) {
          // read divisionViewModel.getAccount().getValue()
          viewModelGetAccount = viewModelGetAccount1.getValue();
        }
      }

      if (((dirtyFlags & 0x70L) != 0)) {

        if (viewModel != null) {
          // read divisionViewModel.getFlagState()
          viewModelFlagState = viewModel.getFlagState();
        }
        // Slot 4 observes the flag state and re-registers each time the model changes.
        updateLiveDataRegistration(4, viewModelFlagState);

        if (viewModelFlagState != null) {
          // read divisionViewModel.getFlagState().getValue()
          viewModelFlagStateValue = viewModelFlagState.getValue();
        }

        // safeUnbox turns a null Boolean into false, so with no model or no value the bottom
        // layout gets false.
        viewModelFlagStateUnboxed = ViewDataBinding.safeUnbox(viewModelFlagStateValue);
      }
    }
    // batch finished
    if ((dirtyFlags & 0x64L) != 0) {
      this.directoryDrawer.setAccount(viewModelGetAccount);
    }
    if ((dirtyFlags & 0x61L) != 0) {
      emptyLayout.setValue(viewModelEmptyStateValue);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // The alpha helper takes the unboxed boolean, while the progress binding gets the boxed
      // value, which may be null.
      ViewExtKt.setEnabledAlpha(this.bottomLayout, viewModelFlagStateUnboxed);
      this.progressLayout.setFlag(viewModelFlagStateValue);
    }
    // Included bindings run after this binding has set their variables, so they show this pass's
    // values.
    executeBindingsOn(toolbarBinding);
    executeBindingsOn(progressLayout);
    executeBindingsOn(emptyLayout);
    executeBindingsOn(directoryDrawer);
  }

  private ContactsFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local fields, ids 0 to 4 in onFieldChange; each slot is cast to the view type the
    // superclass constructor expects.
    super(bindingComponent, root, 5,
        (AppBarLayout) bindings[9], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[1],
        (ConstraintLayout) bindings[12], (DrawerLayout) bindings[0], (FloatingActionButton) bindings[14],
        (FastScrollRecyclerView) bindings[13], (AccountBinding) bindings[8],
        (ToolbarTextBinding2) bindings[5], (NavigationView) bindings[4], (TextView) bindings[11],
        (ConstraintLayout) bindings[15], (ImageView) bindings[16]);
    // Clears the tag that mapBindings used to find the view, so layout tags do not stay on bound
    // views.
    this.clContactsEmpty.setTag(null);
    this.dlContacts.setTag(null);
    // Marks each included binding as contained in this one so it is treated as part of this
    // binding's tree.
    setContainedBinding(this.directoryDrawer);
    setContainedBinding(this.toolbarBinding);
    this.emptyLayout = (ToggleItemBinding2) bindings[7];
    setContainedBinding(this.emptyLayout);
    this.mainLayout = (ConstraintLayout) bindings[2];
    this.mainLayout.setTag(null);
    this.bottomLayout = (ConstraintLayout) bindings[3];
    this.bottomLayout.setTag(null);
    this.progressLayout = (FlagBinding) bindings[6];
    setContainedBinding(this.progressLayout);
    this.nvContacts.setTag(null);
    setRootTag(root);
    // Sets the full-invalidate bit so the first pass binds every value and each included binding.
    invalidateAll();
  }
}
