/*
 * Holds typed references to an account detail settings screen: an app bar, eleven section layouts,
 * a nested toolbar binding, an avatar image, eight setting item views, a scroll container and
 * three text views, plus a view model field for data binding. The constructor only stores the
 * views it is given. The class declares no setter, so binding the view model is left to
 * subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

import account.ui.AccountViewModel;

public abstract class SettingsDetailBinding2 extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final BasicSettingItemView itemOne;

  @NonNull
  public final BasicSettingItemView itemTwo;

  @NonNull
  public final BasicSettingItemView itemThree;

  @NonNull
  public final BasicSettingItemView itemFour;

  @NonNull
  public final BasicSettingItemView itemFive;

  @NonNull
  public final BasicSettingItemView itemSix;

  @NonNull
  public final BasicSettingItemView itemSeven;

  @NonNull
  public final BasicSettingItemView itemEight;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final ConstraintLayout sectionThree;

  @NonNull
  public final ConstraintLayout sectionFour;

  @NonNull
  public final ConstraintLayout sectionFive;

  @NonNull
  public final ConstraintLayout sectionSix;

  @NonNull
  public final ConstraintLayout sectionSeven;

  @NonNull
  public final ConstraintLayout sectionEight;

  @NonNull
  public final ConstraintLayout sectionNine;

  @NonNull
  public final ConstraintLayout sectionTen;

  @NonNull
  public final ConstraintLayout sectionEleven;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView captionText;

  /**
   * Nested binding for an included toolbar layout; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  /**
   * Holds an AccountViewModel. With no setter here, only subclasses or package code can write it,
   * and it stays null until then.
   */
  @Bindable
  protected AccountViewModel mDetailPresenter;

  /**
   * Arguments run section by section and item by item in numbered order, then the scroll container
   * and the three texts. Long same-typed runs make positional mistakes silent: swapping the views
   * meant for sectionTwo and sectionThree compiles and leaves the two fields crossed.
   */
  protected SettingsDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout sectionOne, ConstraintLayout sectionTwo,
      ConstraintLayout sectionThree, ConstraintLayout sectionFour, ConstraintLayout sectionFive,
      ConstraintLayout sectionSix, ConstraintLayout sectionSeven, ConstraintLayout sectionEight,
      ConstraintLayout sectionNine, ConstraintLayout sectionTen, ConstraintLayout sectionEleven,
      ToolbarSettingsBinding toolbar, ImageView avatarImage, BasicSettingItemView itemOne,
      BasicSettingItemView itemTwo, BasicSettingItemView itemThree, BasicSettingItemView itemFour,
      BasicSettingItemView itemFive, BasicSettingItemView itemSix, BasicSettingItemView itemSeven,
      BasicSettingItemView itemEight, ScrollView scrollContainer, TextView subtitleText,
      TextView titleText, TextView captionText) {
    // The base constructor runs first. The assignments after it match parameters to fields by
    // name, so their order carries no meaning.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.sectionSeven = sectionSeven;
    this.sectionEight = sectionEight;
    this.sectionNine = sectionNine;
    this.sectionTen = sectionTen;
    this.sectionEleven = sectionEleven;
    this.toolbar = toolbar;
    this.avatarImage = avatarImage;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.itemSix = itemSix;
    this.itemSeven = itemSeven;
    this.itemEight = itemEight;
    this.scrollContainer = scrollContainer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.captionText = captionText;
  }

}
