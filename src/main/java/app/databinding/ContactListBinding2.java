/*
 * Declares the fields of a contacts-folder list screen: an app bar, a fast-scroll list, a nested
 * toolbar binding and a bindable view model held for subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

import contacts.folder.ContactFolderViewModel;

public abstract class ContactListBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FastScrollRecyclerView contactList;

  @NonNull
  public final ToolbarTitleBinding2 inContactsFolderToolbar;

  @Bindable
  protected ContactFolderViewModel mContactListModel;

  /**
   * inContactsFolderToolbar is a nested binding object, not a view.
   */
  protected ContactListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, FastScrollRecyclerView contactList, ToolbarTitleBinding2 inContactsFolderToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contactList = contactList;
    this.inContactsFolderToolbar = inContactsFolderToolbar;
  }
}
