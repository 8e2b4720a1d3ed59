/*
 * Binds a toggle row with two layouts, left and right icons, and title and subtitle texts. It
 * keeps three bindable values for its expressions: two Boolean flags and a mail detail view model
 * held in the field named settingItem. Each value has an abstract setter implemented by a
 * subclass, and there is no inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.bodies2.MailDetailViewModel;

public abstract class ToggleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Boxed, so each flag can be null as well as true or false.
   */
  @Bindable
  protected Boolean flagOne;

  @Bindable
  protected Boolean flagTwo;

  @Bindable
  protected MailDetailViewModel settingItem;

  protected ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout bodyLayout, ImageView leftIcon,
      ImageView rightIcon, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bodyLayout = bodyLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Accepts null, which leaves the flag in its third, unset state.
   */
  public abstract void setFlagOne(@Nullable Boolean flagOne);

  public abstract void setFlagTwo(@Nullable Boolean flagTwo);

  public abstract void setSettingItem(@Nullable MailDetailViewModel settingItem);
}
