/*
 * Declares the views of a settings form: an action button, a checkbox, seven row layouts, an icon,
 * four texts and a divider. It also holds a bindable ComposeViewModel for subclasses. The
 * constructor stores each argument in its field after building the ViewDataBinding base.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import compose.viewmodel.ComposeViewModel;

public abstract class SettingsFormBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowTwo;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final ConstraintLayout rowFour;

  @NonNull
  public final ConstraintLayout rowFive;

  @NonNull
  public final ConstraintLayout rowSix;

  @NonNull
  public final ConstraintLayout rowSeven;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  @Bindable
  protected ComposeViewModel mViewModel;

  /**
   * Takes fifteen views in a fixed order. The seven rows and the four texts share types, so only
   * the order keeps each view in its own field.
   */
  protected SettingsFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, CheckBox checkBox, ConstraintLayout rowOne, ConstraintLayout rowTwo,
      ConstraintLayout rowThree, ConstraintLayout rowFour, ConstraintLayout rowFive,
      ConstraintLayout rowSix, ConstraintLayout rowSeven, ImageView icon, TextView titleText,
      TextView subtitleText, TextView valueText, TextView labelText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.divider = divider;
  }
}
