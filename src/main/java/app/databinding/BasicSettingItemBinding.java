package app.databinding;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A settings row that can show name, email, color, chips, reminder, a toggle or an arrow section.
 * A guideline positions the content.
 */
public abstract class BasicSettingItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout nameLayout;

  public final ConstraintLayout emailLayout;

  public final ConstraintLayout colorLayout;

  public final ConstraintLayout chipLayout;

  public final ConstraintLayout clItemSubAssetsTypeNormal;

  public final ConstraintLayout clItemSubAssetsTypeSwitch;

  /** The view of clItemSubAssetsTypeSwitch, under the name some screens use. */
  @NonNull
  public final ConstraintLayout toggleLayout;

  public final ConstraintLayout clItems;

  /** The view of clItems, under the name some screens use. */
  @NonNull
  public final ConstraintLayout arrowLayout;

  public final Guideline guideline;

  public final ImageView ivMenuIcon;

  /** The view of ivMenuIcon, under the name some screens use. */
  @NonNull
  public final ImageView iconOne;

  public final ImageView ivMenuSelectIndicator;

  /** The view of ivMenuSelectIndicator, under the name some screens use. */
  @NonNull
  public final ImageView iconTwo;

  public final ImageView ivMenuSubIcon;

  /** The view of ivMenuSubIcon, under the name some screens use. */
  @NonNull
  public final ImageView iconThree;

  public final SwitchCompat swButton;

  /** The view of swButton, under the name some screens use. */
  @NonNull
  public final SwitchCompat toggleSwitch;

  public final TextView titleText;

  /** The view of titleText, under the name of its id. */
  @NonNull
  public final TextView tvMenuDescription;

  public final TextView tvMenuName;

  /** The view of tvMenuName, under the name some screens use. */
  @NonNull
  public final TextView valueText;

  public final TextView tvMenuStatus;

  /** The view of tvMenuStatus, under the name some screens use. */
  @NonNull
  public final TextView hintText;

  public final View vwSplit;

  /** The view of vwSplit, under the name some screens use. */
  @NonNull
  public final View dividerView;

  /**
   * Many arguments share ConstraintLayout, ImageView or TextView types. A mismatched order
   * compiles silently and binds the wrong view.
   */
  protected BasicSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout nameLayout, ConstraintLayout emailLayout,
      ConstraintLayout colorLayout, ConstraintLayout chipLayout,
      ConstraintLayout reminderLayout, ConstraintLayout toggleLayout,
      ConstraintLayout arrowLayout, Guideline guideline, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, SwitchCompat toggleSwitch, TextView titleText, TextView valueText,
      TextView hintText, View vwSplit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameLayout = nameLayout;
    this.emailLayout = emailLayout;
    this.colorLayout = colorLayout;
    this.chipLayout = chipLayout;
    this.clItemSubAssetsTypeNormal = reminderLayout;
    this.clItemSubAssetsTypeSwitch = toggleLayout;
    this.toggleLayout = toggleLayout;
    this.clItems = arrowLayout;
    this.arrowLayout = arrowLayout;
    this.guideline = guideline;
    this.ivMenuIcon = iconOne;
    this.iconOne = iconOne;
    this.ivMenuSelectIndicator = iconTwo;
    this.iconTwo = iconTwo;
    this.ivMenuSubIcon = iconThree;
    this.iconThree = iconThree;
    this.swButton = toggleSwitch;
    this.toggleSwitch = toggleSwitch;
    this.titleText = titleText;
    this.tvMenuDescription = titleText;
    this.tvMenuName = valueText;
    this.valueText = valueText;
    this.tvMenuStatus = hintText;
    this.hintText = hintText;
    this.vwSplit = vwSplit;
    this.dividerView = vwSplit;
  }

  /**
   * Uses DataBindingUtil's default component. This is the overload to call from outside.
   */
  public static BasicSettingItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return BasicSettingItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * R is not imported here, so the layout is named by its fully qualified class.
   */
  @Deprecated
  public static BasicSettingItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while view_basic_setting_item is bound to this class. With attachToRoot
    // true, the inflated view is also added to root.
    return (BasicSettingItemBinding)ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.view_basic_setting_item, root, attachToRoot, component);
  }
}
