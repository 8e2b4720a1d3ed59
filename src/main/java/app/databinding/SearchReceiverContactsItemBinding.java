/*
 * Declares the binding for one contact row in the recipient search list, exposing its layouts, the
 * included profile binding, name, email and count texts, and a divider. Two bindable variables, a
 * SearchContactsItem and a ProfileBindItem, are set through abstract setters that the concrete
 * subclass implements. Static inflate methods build the row from item_search_receiver_contacts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

import contacts.item.ProfileBindItem;
import contacts.item.SearchContactsItem;

public abstract class SearchReceiverContactsItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout avatarLayout;

  public final ConstraintLayout infoLayout;

  public final ConstraintLayout actionLayout;

  public final ConstraintLayout contentLayout;

  /**
   * A nested binding for an included layout, not a plain view.
   */
  public final LayoutProfileBinding searchBar;

  public final TextView nameText;

  public final TextView emailText;

  public final TextView countText;

  public final View divider;

  /**
   * Neither handler is assigned in this class; both stay null until the subclass stores them.
   */
  protected SearchContactsItem contactHandler;

  protected ProfileBindItem selectionHandler;

  protected SearchReceiverContactsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ConstraintLayout avatarLayout,
      ConstraintLayout infoLayout, ConstraintLayout actionLayout, ConstraintLayout contentLayout,
      LayoutProfileBinding searchBar, TextView nameText, TextView emailText, TextView countText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarLayout = avatarLayout;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.searchBar = searchBar;
    this.nameText = nameText;
    this.emailText = emailText;
    this.countText = countText;
    this.divider = divider;
  }

  public static SearchReceiverContactsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchReceiverContactsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Casts the binding that inflateInternal returns to this type; with attachToRoot false, root
    // only lends layout parameters.
    return (SearchReceiverContactsItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_search_receiver_contacts, root, attachToRoot, component);
  }

  public abstract void setContactHandler(SearchContactsItem contactHandler);

  public abstract void setSelectionHandler(ProfileBindItem selectionHandler);
}
