package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * A toolbar layout split into four constraint sections and three icons. All references are fixed
 * at construction.
 */
public abstract class FourCardToolbarBinding extends ViewDataBinding {
  public final ConstraintLayout topLayout;

  public final ConstraintLayout middleLayout;

  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout extraLayout;

  public final ImageView ivClose;

  public final ImageView ivSend;

  public final ImageView iconThree;

  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * The parameter order must match the field order. Several arguments share a type, so a swap
   * compiles but wires the wrong view.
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
    this.ivSend = ivSend;
    this.iconThree = iconThree;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
