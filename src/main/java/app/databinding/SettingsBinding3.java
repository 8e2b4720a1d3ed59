/*
 * Exposes a settings screen: an app bar, three section layouts, a nested subtitle-toolbar binding
 * and three setting item views, each stored once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class SettingsBinding3 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final ConstraintLayout sectionThree;

  /**
   * A nested binding rather than a view; the toolbar's views are reached through its own fields.
   */
  @NonNull
  public final SubtitleToolbarBinding subtitleToolbar;

  @NonNull
  public final BasicSettingItemView itemOne;

  @NonNull
  public final BasicSettingItemView itemTwo;

  @NonNull
  public final BasicSettingItemView itemThree;

  /**
   * The three sections and the three items each share a type, so only the argument order decides
   * which field gets which view.
   */
  protected SettingsBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout sectionOne, ConstraintLayout sectionTwo,
      ConstraintLayout sectionThree, SubtitleToolbarBinding subtitleToolbar,
      BasicSettingItemView itemOne, BasicSettingItemView itemTwo, BasicSettingItemView itemThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.subtitleToolbar = subtitleToolbar;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
  }
}
