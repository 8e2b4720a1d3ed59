/*
 * Binds a contact-group detail layout to a ContactViewModel. The view model's contact, colorId and
 * display-name LiveData feed a toolbar include, a group header include and a group path include.
 * Changes are recorded as bits in dirtyFlags by setViewModel, by invalidateAll and by the
 * callbacks that onFieldChange routes to. requestRebind then schedules executeBindings, which
 * reads and clears the flags in one synchronized step, recomputes only the values whose bits are
 * set, pushes them into the includes and finally runs each include's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts2.ContactViewModel;
import app.view.RecyclerViewExtKt;
import app.view.ViewExtKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dallanor.aeolos.model.v2.MpPath;
import com.dallanor.aeolos.model.v2.contacts.MpContact;
import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType;

/**
 * A ContactViewModel drives the toolbar, group header and group path includes here. The member
 * list gets its divider only on a pass after invalidateAll().
 */
public class ContactGroupDetailBinding extends ListScreenBinding3 {
    /** Value of the bindable variable viewModel, kept here because the parent binding has no field for it. */
    private ContactViewModel viewModel;
    /** The appBarSecondary view of the parent binding, under the name this class's bindings use. */
    private final AppBarLayout actionAppBar;
    /** The ablGroupHeader view of the parent binding, under the name this class's bindings use. */
    private final AppBarLayout groupPathLayout;
    /** The footerLayout view of the parent binding, under the name this class's bindings use. */
    private final ConstraintLayout toolbarAppBar;
    /** The recyclerView view of the parent binding, under the name this class's bindings use. */
    private final RecyclerView memberList;
    /** The contactDetail view of the parent binding (slot 8, the action row), under the name this class's bindings use. */
    private final ContactDetailBinding2 profileAction;
    /** The loadingState view of the parent binding (slot 7, the group header), under the name this class's bindings use. */
    private final ContactDetailBinding groupHeader;
  /**
   * Describes the four include tags for mapBindings. For parent views in slots 1 to 4 it gives the
   * included layout's name, the bindings-array slot that receives the nested binding (6, 8, 7 and
   * 9) and the layout resource.
   */
  private static final ViewDataBinding.IncludedLayouts includes;

  /**
   * Maps view ids to bindings-array slots for views that have an id but no binding expression:
   * nsv_profile goes to slot 10 and cl_group_members to slot 11.
   */
  private static final SparseIntArray viewsWithIds;

  /**
   * Bit layout: 1 group header, 2 contact LiveData, 4 toolbar, 8 profile action, 16 colorId
   * LiveData, 32 group description LiveData, 64 view model, 128 set only by invalidateAll(). The field starts
   * at -1, but the constructor's call to invalidateAll() replaces it with 128.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  private final TwoTextBinding groupPathBinding;

  static  {
    // 12 is the size of the bindings array that mapBindings fills: slot 0 is the root, slots 1 to
    // 5 are tagged views, slots 6 to 9 are includes, and slots 10 and 11 are the id-only views.
    includes = new ViewDataBinding.IncludedLayouts(12);
    includes.setIncludes(1, new String[] {"toolbar_contacts_group"}, new int[] {6}, new int[] {com.dallanor.aeolos2.R.layout.toolbar_contacts_group});
    includes.setIncludes(2, new String[] {"layout_contact_profile_action"}, new int[] {8}, new int[] {com.dallanor.aeolos2.R.layout.layout_contact_profile_action});
    includes.setIncludes(3, new String[] {"layout_contact_group_header"}, new int[] {7}, new int[] {com.dallanor.aeolos2.R.layout.layout_contact_group_header});
    includes.setIncludes(4, new String[] {"item_contacts_group_path"}, new int[] {9}, new int[] {com.dallanor.aeolos2.R.layout.item_contacts_group_path});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.dallanor.aeolos2.R.id.nsv_profile, 10);
    viewsWithIds.put(com.dallanor.aeolos2.R.id.cl_group_members, 11);
  }

  public ContactGroupDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the 12-slot array from the view tags, the
    // includes table and viewsWithIds. The private constructor then reads views from fixed slots,
    // so the slot numbers here and in the static block must agree.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
  }

  private ContactGroupDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 is the number of local observable fields, matching cases 0 to 5 in onFieldChange. The
    // arguments go to ListScreenBinding3 in the order of its constructor, so a view's slot decides
    // its role. For example, slot 8, the layout_contact_profile_action include, becomes
    // contactDetail.
    super(bindingComponent, root, 6
        , (AppBarLayout) bindings[2], (AppBarLayout) bindings[1], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[4]
        , (ContactDetailBinding2) bindings[8], (ToolbarBinding) bindings[6], (ContactDetailBinding) bindings[7]
        , (NestedScrollView) bindings[10], (RecyclerView) bindings[5]
        );
    // Copies parent fields into local aliases. The code below works through these aliases, except
    // for inContactsGroupToolbar, which it uses under the parent's name.
    this.actionAppBar = this.appBarSecondary;
    this.groupPathLayout = this.ablGroupHeader;
    this.toolbarAppBar = this.footerLayout;
    this.memberList = this.recyclerView;
    this.profileAction = this.contactDetail;
    this.groupHeader = this.loadingState;
    // Clears the binding tags that mapBindings used to locate these views.
    this.actionAppBar.setTag(null);
    this.toolbarAppBar.setTag(null);
    this.groupPathLayout.setTag(null);
    // setContainedBinding makes this binding the container of each include, so a rebind that an
    // include requests is handled through this binding.
    setContainedBinding(this.profileAction);
    setContainedBinding(this.inContactsGroupToolbar);
    setContainedBinding(this.groupHeader);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
    this.collapsingToolbar.setTag(null);
    this.groupPathBinding = (TwoTextBinding) bindings[9];
    setContainedBinding(this.groupPathBinding);
    this.memberList.setTag(null);
    // Tags the root view with this binding, which lets DataBindingUtil.getBinding(root) find it
    // later.
    setRootTag(root);
    // invalidateAll() must stay last, because it calls invalidateAll() on groupPathBinding, which is only assigned a few
    // lines above.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites rather than ORs, so earlier bits are dropped. 128 alone is inside every
        // mask in executeBindings (0xf2, 0xc2, 0xd0, 0xe0 and 0x80), so every value is recomputed.
        this.dirtyFlags = 128L;
    }
    // The includes are invalidated as well, so their own bindings run in full when
    // executeBindingsOn reaches them.
    this.inContactsGroupToolbar.invalidateAll();
    this.groupHeader.invalidateAll();
    this.profileAction.invalidateAll();
    this.groupPathBinding.invalidateAll();
    requestRebind();
  }

  /**
   * fieldId 0 is the library's id for a change to all properties of the observed object, and
   * LiveData changes also arrive with 0. Returning true makes ViewDataBinding request a rebind,
   * and any other fieldId returns false, so no rebind follows. Bits 1, 4 and 8, set by the three
   * include callbacks, match none of the masks in executeBindings. Their effect is the rebind
   * itself, which reaches executeBindingsOn for every include.
   */
  private boolean onProfileActionChanged(ContactDetailBinding2 LastInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 8L;
      }
      return true;
    }
    return false;
  }

  private boolean onToolbarChanged(ToolbarBinding LastInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  private boolean onGroupHeaderChanged(ContactDetailBinding LastInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 2 is inside 0xf2 and 0xc2, so a new contact value recomputes the name, icon, display-name
   * resource and path state, but not the colour or the label.
   */
  private boolean onContactChanged(LiveData<MpContact> LastInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 32 is inside 0xf2 and 0xe0 only, so a new display name updates only the group path label.
   */
  private boolean onDescriptionChanged(LiveData<String> LastInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 32L;
      }
      return true;
    }
    return false;
  }

  /**
   * Handles local field 4, which is the colorId LiveData registered in executeBindings. Bit 16
   * matches 0xf2 and 0xd0, so it updates the toolbar colour and the header's colorId.
   */
  private boolean onCountChanged(LiveData<Integer> LastInput, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 16L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object LastInput, int fieldId) {
    // Routes a change by the localFieldId its source was registered under; executeBindings
    // registers LiveData under slots 1, 4 and 5. An unknown id returns false, so no rebind
    // follows.
    switch (localFieldId) {
      case 0 :
        return onGroupHeaderChanged((ContactDetailBinding) LastInput, fieldId);
      case 1 :
        return onContactChanged((LiveData<MpContact>) LastInput, fieldId);
      case 2 :
        return onToolbarChanged((ToolbarBinding) LastInput, fieldId);
      case 3 :
        return onProfileActionChanged((ContactDetailBinding2) LastInput, fieldId);
      case 4 :
        return onCountChanged((LiveData<Integer>) LastInput, fieldId);
      case 5 :
        return onDescriptionChanged((LiveData<String>) LastInput, fieldId);
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The owner is passed on to every include, so LiveData bound inside them is observed under the
    // same lifecycle. Without an owner, LiveData bindings do not observe at all.
    super.setLifecycleOwner(lifecycleOwner);
    this.inContactsGroupToolbar.setLifecycleOwner(lifecycleOwner);
    this.groupHeader.setLifecycleOwner(lifecycleOwner);
    this.profileAction.setLifecycleOwner(lifecycleOwner);
    this.groupPathBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 59 is the id under which the viewModel variable is known. Any other id leaves the binding
    // unchanged and returns false, which tells the caller that the variable does not belong here.
    if (59 == variableId) {
      setViewModel((ContactViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable ContactViewModel ViewModel) {
    // Bit 64 is inside 0xc2, 0xd0 and 0xe0, so a new view model re-reads all three LiveData
    // sources and re-registers them. Re-registering drops the observers on the previous model's
    // LiveData.
    this.viewModel = ViewModel;
    synchronized(this) {
      this.dirtyFlags |= 64L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a change that arrives while the bindings
    // run sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The field is read once, so the whole pass uses one view model even if setViewModel runs in
    // the meantime.
    ContactViewModel viewModel = this.viewModel;
    boolean hasPath = false;
    int displayNameRes;
    int subIconRes;
    Integer colorId;
    String description;
    String name;

    // Example: after setViewModel alone the flags are 64, and 64 matches 0xf2, 0xc2, 0xd0 and
    // 0xe0, so all three sources are read. After only a colorId change the flags are 16, which
    // matches 0xf2 and 0xd0 but neither 0xc2 nor 0xe0.
    if ((dirtyFlags & 0xf2L) != 0) {
        if ((dirtyFlags & 0xc2L) != 0) {
            LiveData<MpContact> viewModelContact;
            if (viewModel != null) {
                viewModelContact = viewModel.getContact();
            }
            else  {
                viewModelContact = null;
            }
            // Registering a null LiveData still matters, because it removes any observer left on a
            // previous contact LiveData. A non-null LiveData is observed under local field 1.
            updateLiveDataRegistration(1, viewModelContact);
            MpContact contact;
            if (viewModelContact != null) {
                contact = viewModelContact.getValue();
            }
            else  {
                contact = null;
            }
            MpContactMetaType metaType;
            MpPath path;
            if (contact != null) {
                metaType = contact.getMetaType();
                name = contact.getName();
                path = contact.getPath();
            }
            else  {
                path = null;
                metaType = null;
                name = null;
            }
            // A null contact or a null meta type leaves both resource ids at 0, and the toolbar
            // and header receive 0 as is.
            if (metaType != null) {
                displayNameRes = metaType.getDisplayNameRes();
                subIconRes = metaType.getSubIconRes();
            }
            else  {
                subIconRes = 0;
                displayNameRes = 0;
            }
            // Example: a contact whose path reports isEmpty() true gives hasPath false, and that
            // value is passed to setEnabledAlpha for the group path layout.
            boolean pathEmpty = false;
            if (path != null) {
                pathEmpty = path.isEmpty();
            }
            // a missing path counts as non-empty
            hasPath = !pathEmpty;
        }
        else  {
            // These defaults exist for definite assignment only. No view receives them, because
            // every write of these values is guarded by the same 0xc2 test.
            subIconRes = 0;
            displayNameRes = 0;
            name = null;
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            LiveData<Integer> viewModelColorId;
            if (viewModel != null) {
                viewModelColorId = viewModel.getColorId();
            }
            else  {
                viewModelColorId = null;
            }
            updateLiveDataRegistration(4, viewModelColorId);
            if (viewModelColorId != null) {
                colorId = viewModelColorId.getValue();
            }
            else  {
                colorId = null;
            }
        }
        else  {
            colorId = null;
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            LiveData<String> viewModelGroupDescription;
            if (viewModel != null) {
                viewModelGroupDescription = viewModel.getDisplayName();
            }
            else  {
                viewModelGroupDescription = null;
            }
            updateLiveDataRegistration(5, viewModelGroupDescription);
            if (viewModelGroupDescription != null) {
                description = viewModelGroupDescription.getValue();
            }
            else  {
                description = null;
            }
        }
        else  {
            description = null;
        }
    }
    else  {
        subIconRes = 0;
        displayNameRes = 0;
        description = null;
        colorId = null;
        name = null;
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        // hasPath holds its computed value here, because 0xc2 is the same test under which it was
        // computed.
        ViewExtKt.setEnabledAlpha(this.groupPathLayout, hasPath);
        this.inContactsGroupToolbar.setTitleValue(name);
        this.inContactsGroupToolbar.setIconResId(subIconRes);
        // The header receives these values by id through setVariable. setVariable returns false
        // for an id that the header does not declare, and that result is ignored here.
        this.groupHeader.setVariable(com.dallanor.aeolos2.BR.subIconRes, subIconRes);
        this.groupHeader.setVariable(com.dallanor.aeolos2.BR.displayNameRes, displayNameRes);
        this.groupHeader.setVariable(com.dallanor.aeolos2.BR.name, name);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        // colorId is null here when the view model, its colorId LiveData or the LiveData's value
        // is null.
        this.inContactsGroupToolbar.setColorResId(colorId);
        this.groupHeader.setVariable(com.dallanor.aeolos2.BR.colorId, colorId);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        // The label comes from the view model's getDisplayName(), and it is null when any link in
        // that chain is null.
        this.groupPathBinding.setLabel(description);
    }
    // Only invalidateAll() sets bit 128, so the divider is added on passes after invalidateAll(), never on a data change
    // alone.
    if ((dirtyFlags & 0x80L) != 0) {
        // Adds a divider of 1.0f in material_gray_200. getColorFromResource resolves that colour
        // against the RecyclerView's context.
        RecyclerViewExtKt.addDivider(this.memberList, 1.0f, null, ViewDataBinding.getColorFromResource(this.memberList, com.dallanor.aeolos2.R.color.material_gray_200));
    }
    // The includes run their pending bindings after this pass has pushed new values into them, so
    // they render this pass's values.
    ViewDataBinding.executeBindingsOn(this.inContactsGroupToolbar);
    ViewDataBinding.executeBindingsOn(this.groupHeader);
    ViewDataBinding.executeBindingsOn(this.profileAction);
    ViewDataBinding.executeBindingsOn(this.groupPathBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    // Bindings are pending if this binding has any dirty bit or any include reports pending
    // bindings. The binding's own flags are read under the same lock the writers use.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (this.inContactsGroupToolbar.hasPendingBindings()) {
        return true;
    }
    if (this.groupHeader.hasPendingBindings()) {
        return true;
    }
    if (this.profileAction.hasPendingBindings()) {
        return true;
    }
    if (this.groupPathBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }
}
