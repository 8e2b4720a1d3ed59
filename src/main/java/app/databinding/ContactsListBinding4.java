/*
 * Holds typed references to a contacts-list layout, two of them nested bindings for included
 * layouts, plus a presenter field for data binding. The constructor only stores the views it is
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.contacts.division.solo.ContactSnippetViewModel;
import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

public abstract class ContactsListBinding4 extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FastScrollRecyclerView contactList;

  /**
   * A nested binding, not a view: the views of this included layout are reached through it.
   */
  @NonNull
  public final ItemBinding emptyState;

  @NonNull
  public final ContactSearchBinding sortBar;

  @NonNull
  public final ListView emailList;

  /**
   * This class declares no setter or getter for the presenter, so only subclasses or code in this
   * package can write it.
   */
  @Bindable
  protected ContactSnippetViewModel mContactsPresenter;

  protected ContactsListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout headerLayout, ConstraintLayout searchLayout,
      ConstraintLayout contentLayout, FastScrollRecyclerView contactList, ItemBinding emptyState,
      ContactSearchBinding sortBar, ListView emailList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.contactList = contactList;
    this.emptyState = emptyState;
    this.sortBar = sortBar;
    this.emailList = emailList;
  }

}
