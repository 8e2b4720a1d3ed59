/*
 * Abstract binding holder for a toolbar layout with four constraint sections, three icons and two
 * text views; two of the icons are also exposed under a second field name.
 */
package app.databinding;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FourCardToolbarBinding extends ViewDataBinding {
  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout extraLayout;

  /**
   * iconOne is assigned this same object in the constructor.
   */
  public final ImageView ivClose;

  /** The view of ivClose, under the name some screens use. */
  @NonNull
  public final ImageView iconOne;

  /**
   * iconTwo is assigned this same object in the constructor.
   */
  public final ImageView ivSend;

  /** The view of ivSend, under the name some screens use. */
  @NonNull
  public final ImageView iconTwo;

  public final ImageView iconThree;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * ivClose and ivSend each fill two fields, so both names always match; iconThree has a single
   * field.
   */
  protected FourCardToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ConstraintLayout middleLayout, ConstraintLayout bottomLayout,
      ConstraintLayout extraLayout, ImageView ivClose, ImageView ivSend, ImageView iconThree,
      Toolbar toolbar, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.extraLayout = extraLayout;
    this.ivClose = ivClose;
    this.iconOne = ivClose;
    this.ivSend = ivSend;
    this.iconTwo = ivSend;
    this.iconThree = iconThree;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
