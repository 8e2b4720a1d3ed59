/*
 * Holds typed references to a settings screen: an app bar, four section layouts, a nested toolbar
 * binding, three setting item views and a scroll container, plus a presenter field for data
 * binding. The constructor only stores what it receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

import app.settings.SettingsPresenter;

public abstract class SettingsBinding5 extends ViewDataBinding {

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final ConstraintLayout securityLayout;

  @NonNull
  public final ConstraintLayout preferenceLayout;

  /**
   * A nested binding for an included toolbar layout; the toolbar's views are reached through it,
   * not through fields here.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  @NonNull
  public final BasicSettingItemView itemFirst;

  @NonNull
  public final BasicSettingItemView itemSecond;

  @NonNull
  public final BasicSettingItemView itemThird;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * No setter or getter is declared here, so only subclasses or code in this package can write the
   * presenter; it stays null until then.
   */
  @Bindable
  protected SettingsPresenter mPresenter;

  /**
   * Parameters and fields share one order. The three item views have one type, so swapping them
   * compiles but attaches each field to the wrong item.
   */
  protected SettingsBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout profileLayout, ConstraintLayout accountLayout,
      ConstraintLayout securityLayout, ConstraintLayout preferenceLayout, ToolbarSettingsBinding toolbar,
      BasicSettingItemView itemFirst, BasicSettingItemView itemSecond, BasicSettingItemView itemThird,
      ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.profileLayout = profileLayout;
    this.accountLayout = accountLayout;
    this.securityLayout = securityLayout;
    this.preferenceLayout = preferenceLayout;
    this.toolbar = toolbar;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.scrollContainer = scrollContainer;
  }

}
