/*
 * Holds the views of one account list item, which are two layouts, an avatar and an icon image,
 * name and email text and a divider, plus a bindable MpAccount for subclass binding code to read.
 * The constructor passes the binding arguments up to ViewDataBinding and stores each view once, so
 * every view field is final and set for the binding's whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.MpAccount;

public abstract class AccountItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View divider;

  @Bindable
  protected MpAccount account;

  protected AccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ConstraintLayout contentLayout, ImageView avatarImage,
      ImageView iconImage, TextView nameText, TextView emailText, View divider) {
    // The base class needs the binding component, the root view and how many local fields the
    // subclass observes before any view field can be used.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.emailText = emailText;
    this.divider = divider;
  }
}
