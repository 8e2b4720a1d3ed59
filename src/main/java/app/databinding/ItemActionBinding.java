/*
 * Holds the views of an item with an avatar, two icons, a title and a subtitle, and four bindable
 * values (the two strings and two click listeners) for a subclass's binding code to read. The
 * constructor passes the binding arguments up to ViewDataBinding and stores each view in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  /**
   * onFirstClick and onSecondClick are kept apart so the item can bind two separate click actions.
   */
  @Bindable
  protected OnClickListener onFirstClick;

  @Bindable
  protected OnClickListener onSecondClick;

  /**
   * The first three arguments go to the base class unchanged, and the rest are the views in the
   * order they are stored.
   */
  protected ItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ConstraintLayout contentLayout, ImageView avatarImage,
      ImageView iconImage, ImageView secondIconImage, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.secondIconImage = secondIconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
