/*
 * Binds the contact search screen to a ContactSnippetViewModel held in contactsPresenter. The
 * constructor maps the view tree and the included layouts into typed fields, then schedules a full
 * bind. setDivisionViewModel and the LiveData callbacks in onFieldChange each set a bit in
 * dirtyFlags and request a rebind. executeBindings then reads only the LiveData whose bits are set
 * and pushes their values into the included bindings and the progress layout. Invalidation,
 * pending checks and lifecycle owner changes are passed on to the five included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;
import com.dallanor.aeolos2.R;

import app.ui.base.NonNullLiveData;
import app.view.ViewExtKt;

public class ContactSearchBinding2 extends ContactsListBinding4 {
    /** Value of the bindable variable contactsPresenter, kept here because the parent binding has no field for it. */
    private ContactSnippetViewModel contactsPresenter;
  /**
   * Describes the included layouts: for each parent slot, the include names, the binding slots
   * that receive their bindings and the layout resources. Slot 0 holds two includes, at slots 7
   * and 8. Slots 1, 2 and 3 hold one each, at 4, 5 and 6.
   */
  private static final IncludedLayouts includes;

  /**
   * Maps ids of views that have no binding expressions to slots 9 to 12, so mapBindings can place
   * them in the 13-slot array.
   */
  private static final SparseIntArray viewIdMap;

  static {
    includes = new IncludedLayouts(13);
    includes.setIncludes(0, 
        new String[] {"layout_search_no_data", "layout_contacts_empty"},
        new int[] {7, 8},
        new int[] {R.layout.layout_search_no_data, R.layout.layout_contacts_empty});
    includes.setIncludes(1, 
        new String[] {"toolbar_search"},
        new int[] {4},
        new int[] {R.layout.toolbar_search});
    includes.setIncludes(2, 
        new String[] {"list_search_history_empty"},
        new int[] {5},
        new int[] {R.layout.list_search_history_empty});
    includes.setIncludes(3, 
        new String[] {"layout_progress_horizontal"},
        new int[] {6},
        new int[] {R.layout.layout_progress_horizontal});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.abl_search, 9);
    viewIdMap.put(R.id.lv_search_history, 10);
    viewIdMap.put(R.id.cl_contacts_list_basic, 11);
    viewIdMap.put(R.id.fsrv_contacts, 12);
  }

  public ContactSearchBinding2(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
    // mapBindings walks the root's view tree once and returns 13 entries indexed by slot. The
    // private constructor casts each entry to its view or binding type, so the slot numbers must
    // match the tables above.
    this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 13, includes, viewIdMap));
  }

  private ContactSearchBinding2(DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
    // Declares five local fields, 0 to 4, matching the cases in onFieldChange and the registration
    // slots used by executeBindings.
    super(_bindingComponent, _root, 5
        ,(AppBarLayout) bindings[9]
        ,(ConstraintLayout) bindings[0]
        ,(ConstraintLayout) bindings[11]
        ,(ConstraintLayout) bindings[2]
        ,(FastScrollRecyclerView) bindings[12]
        ,(ItemBinding) bindings[5]
        ,(ContactSearchBinding) bindings[4]
        ,(ListView) bindings[10]
        );
    // Clears the tags the layout used to locate bound views, now that those views are held in
    // fields.
    this.headerLayout.setTag(null);
    this.contentLayout.setTag(null);
    // Registering each include as contained ties it to this binding, so its rebind requests go
    // through this one.
    this.setContainedBinding(emptyState);
    this.setContainedBinding(sortBar);
    this.searchNoDataBinding = (ToggleItemBinding) bindings[7];
    this.setContainedBinding(searchNoDataBinding);
    this.contactsEmptyBinding = (ToggleItemBinding2) bindings[8];
    this.setContainedBinding(contactsEmptyBinding);
    this.searchBarLayout = (ConstraintLayout) bindings[1];
    this.searchBarLayout.setTag(null);
    this.progressLayout = (ConstraintLayout) bindings[3];
    this.progressLayout.setTag(null);
    this.progressBinding = (FlagBinding) bindings[6];
    this.setContainedBinding(progressBinding);
    // Tags the root view with this binding so the binding can be found from the view.
    // invalidateAll then schedules the first full bind.
    setRootTag(_root);
    this.invalidateAll();
  }

  @NonNull
  private final ConstraintLayout searchBarLayout;

  @NonNull
  private final ConstraintLayout progressLayout;

  // bindings
  @NonNull
  private final FlagBinding progressBinding;

  @NonNull
  private final ToggleItemBinding searchNoDataBinding;

  @NonNull
  private final ToggleItemBinding2 contactsEmptyBinding;

  /**
   * Bit set of pending changes: 0x1 editModeLive, 0x2 allCheckedLive, 0x4 the toolbar include, 0x8
   * the search history include, 0x10 flagState, 0x20 the view model variable, 0x40 a full
   * invalidation. It starts as all ones, and the constructor's invalidateAll replaces it with
   * 0x40.
   */
  private long dirtyFlags = -1;

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x40 is in every mask that executeBindings tests, so the next pass rereads all three
        // LiveData values and rewrites every target.
        dirtyFlags = 0x40L;
    }
    this.sortBar.invalidateAll();
    this.emptyState.invalidateAll();
    this.progressBinding.invalidateAll();
    this.searchNoDataBinding.invalidateAll();
    this.contactsEmptyBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
      // Checks its own flags first, under the lock, then asks each included binding in turn. The
      // first one with pending work ends the search.
      synchronized (this) {
          if (dirtyFlags != 0) {
              return true;
          }
      }
      if (this.sortBar.hasPendingBindings()) {
          return true;
      }
      if (this.emptyState.hasPendingBindings()) {
          return true;
      }
      if (this.progressBinding.hasPendingBindings()) {
          return true;
      }
      if (this.searchNoDataBinding.hasPendingBindings()) {
          return true;
      }
      if (this.contactsEmptyBinding.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Gives every included binding the same owner, so the LiveData they observe follow the same
    // lifecycle as this binding's.
    super.setLifecycleOwner(lifecycleOwner);
    this.sortBar.setLifecycleOwner(lifecycleOwner);
    this.emptyState.setLifecycleOwner(lifecycleOwner);
    this.progressBinding.setLifecycleOwner(lifecycleOwner);
    this.searchNoDataBinding.setLifecycleOwner(lifecycleOwner);
    this.contactsEmptyBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _localFieldObj, int fieldId) {
    // localFieldId selects the source: 0 editModeLive, 1 allCheckedLive, 2 the toolbar include, 3
    // the search history include, 4 flagState. Any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onProgressFlagChanged((NonNullLiveData<Boolean>) _localFieldObj, fieldId);
      case 1 :
        return onLoadingChanged((NonNullLiveData<Boolean>) _localFieldObj, fieldId);
      case 2 :
        return onToolbarSearchChanged((ContactSearchBinding) _localFieldObj, fieldId);
      case 3 :
        return onSearchHistoryChanged((ItemBinding) _localFieldObj, fieldId);
      case 4 :
        return onEmptyFlagChanged((NonNullLiveData<Boolean>) _localFieldObj, fieldId);
    }
    return false;
  }

  private boolean onProgressFlagChanged(NonNullLiveData<Boolean> ViewModelProgressFlag, int fieldId) {
    // fieldId 0 means the observed object changed as a whole. Only then is bit 0x1 set, and true
    // is returned so a rebind follows. Any other id returns false. The four handlers below follow
    // the same pattern with their own bits.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onLoadingChanged(NonNullLiveData<Boolean> ViewModelLoadingFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onToolbarSearchChanged(ContactSearchBinding toolbarSearch, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onSearchHistoryChanged(ItemBinding searchHistory, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onEmptyFlagChanged(NonNullLiveData<Boolean> ViewModelEmptyFlag, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 59 belongs to this layout. Any other id returns false and changes nothing,
    // and a value of the wrong type fails the cast.
    if (59 == variableId) {
      setDivisionViewModel((ContactSnippetViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Accepts null. With no view model, executeBindings registers no LiveData and passes null, or
   * false after unboxing, to the views.
   */
  public void setDivisionViewModel(@Nullable ContactSnippetViewModel divisionViewModel) {
    this.contactsPresenter = divisionViewModel;
    synchronized (this) {
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and resets the flags under the lock. Changes that arrive during binding then set
    // fresh bits for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Boolean viewModelProgressFlagGetValue = null;
    Boolean viewModelLoadingFlagGetValue = null;
    ContactSnippetViewModel divisionViewModel = this.contactsPresenter;
    NonNullLiveData<Boolean> viewModelProgressFlag = null;
    NonNullLiveData<Boolean> viewModelEmptyFlag = null;
    boolean viewModelLoadingFlagBoolean = false;
    NonNullLiveData<Boolean> viewModelLoadingFlag = null;
    Boolean viewModelEmptyFlagBoolean = null;

    // 0x73 is the union of the three masks below. For example, after setDivisionViewModel the
    // flags are 0x20, which meets 0x61, 0x62 and 0x70, so all three LiveData are read again from
    // the new view model.
    if ((dirtyFlags & 0x73L) != 0) {
      if ((dirtyFlags & 0x61L) != 0) {
        if (divisionViewModel != null) {
          // read divisionViewModel.editModeLive
          viewModelProgressFlag = divisionViewModel.getEditModeLive();
        }
        // Registering slot 0 routes later changes of this LiveData to onFieldChange case 0, which
        // sets bit 0x1.
        updateLiveDataRegistration(0, viewModelProgressFlag);
        if (viewModelProgressFlag != null) {
          // read divisionViewModel.editModeLive.getValue()
          viewModelProgressFlagGetValue = viewModelProgressFlag.getValue();
        }
      }
      if ((dirtyFlags & 0x62L) != 0) {
        if (divisionViewModel != null) {
          // read divisionViewModel.allCheckedLive
          viewModelLoadingFlag = divisionViewModel.getAllCheckedLive();
        }
        updateLiveDataRegistration(1, viewModelLoadingFlag);
        if (viewModelLoadingFlag != null) {
          // read divisionViewModel.allCheckedLive.getValue()
          viewModelLoadingFlagGetValue = viewModelLoadingFlag.getValue();
        }
      }
      // If only flagState changed, the flags are 0x10. The 0x61 and 0x62 blocks are then skipped,
      // and their views keep their earlier values.
      if ((dirtyFlags & 0x70L) != 0) {
        if (divisionViewModel != null) {
          // read divisionViewModel.flagState
          viewModelEmptyFlag = divisionViewModel.getFlagState();
        }
        updateLiveDataRegistration(4, viewModelEmptyFlag);
        if (viewModelEmptyFlag != null) {
          // read divisionViewModel.flagState.getValue()
          viewModelEmptyFlagBoolean = viewModelEmptyFlag.getValue();
        }

        // read safeUnbox(viewModelEmptyFlag.getValue())
        viewModelLoadingFlagBoolean = safeUnbox(viewModelEmptyFlagBoolean);
      }
    }
    // batch finished
    if ((dirtyFlags & 0x61L) != 0) {
      this.searchNoDataBinding.setFlag(viewModelProgressFlagGetValue);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      this.contactsEmptyBinding.setValue(viewModelLoadingFlagGetValue);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // safeUnbox turns a null flagState value, or a missing view model, into false, so the layout
      // gets the disabled alpha. progressBinding still receives the raw Boolean, which may be
      // null.
      ViewExtKt.setEnabledAlpha(this.progressLayout, viewModelLoadingFlagBoolean);
      this.progressBinding.setFlag(viewModelEmptyFlagBoolean);
    }
    // The included bindings are run after this binding's own updates, on every pass, whichever
    // bits were set.
    ViewDataBinding.executeBindingsOn(this.sortBar);
    ViewDataBinding.executeBindingsOn(this.emptyState);
    ViewDataBinding.executeBindingsOn(this.progressBinding);
    ViewDataBinding.executeBindingsOn(this.searchNoDataBinding);
    ViewDataBinding.executeBindingsOn(this.contactsEmptyBinding);
  }
}
