/*
 * Holds seven views of a card layout as final fields: a root layout, two images and four text
 * views. The class declares no bindable variables, so callers fill and style the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  /**
   * Pure field assignment after the base constructor; the subclass resolves the views beforehand.
   */
  protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView iconImage, ImageView badgeImage, TextView titleText,
      TextView subtitleText, TextView dateText, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.countText = countText;
  }
}
