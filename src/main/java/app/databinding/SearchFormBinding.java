/*
 * Binds a form screen with an app bar, two check boxes, a text input field, an icon, title and
 * subtitle texts, a divider, six layouts and an included status card. Two values are bindable for
 * the layout's expressions: a SecureMailFragment held in the field named viewModel, and an enabled
 * flag. An abstract setter is declared for the flag.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.compose2.SecureMailFragment;

public abstract class SearchFormBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CheckBox checkOne;

  @NonNull
  public final CheckBox checkTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout labelLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final SearchFieldModel statusCard;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerView;

  /**
   * Typed as a fragment although named viewModel. Data binding derives the BR id from the field
   * name, so expressions refer to it as viewModel.
   */
  @Bindable
  protected SecureMailFragment viewModel;

  /**
   * A boxed Boolean, so null is a third value besides true and false.
   */
  @Bindable
  protected Boolean enabledFlag;

  /**
   * checkOne and checkTwo share a type, as do titleText and subtitleText and the six layouts, so
   * argument order alone decides which view each field holds.
   */
  protected SearchFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CheckBox checkOne, CheckBox checkTwo, ConstraintLayout rootLayout,
      ConstraintLayout headerLayout, ConstraintLayout labelLayout, ConstraintLayout actionLayout,
      ConstraintLayout footerLayout, ConstraintLayout bodyLayout, SearchFieldModel statusCard,
      ImageView iconView, TextInputEditText inputField, TextView titleText, TextView subtitleText,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.checkOne = checkOne;
    this.checkTwo = checkTwo;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.labelLayout = labelLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
    this.bodyLayout = bodyLayout;
    this.statusCard = statusCard;
    this.iconView = iconView;
    this.inputField = inputField;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  public abstract void setEnabledFlag(@Nullable Boolean enabledFlag);
}
