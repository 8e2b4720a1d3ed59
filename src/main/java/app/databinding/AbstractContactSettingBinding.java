/*
 * Holds the views of a contact settings screen for a concrete binding subclass: an app bar, three
 * constraint layouts, the included toolbar settings binding, two setting item views and a scroll
 * container. It adds no binding logic of its own. The subclass passes every view into the
 * constructor and keeps the view model field to set and read.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.board2.BoardSelectionViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class AbstractContactSettingBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final ConstraintLayout calendarSettingLayout;

  public final ConstraintLayout contactSettingLayout;

  public final ConstraintLayout contactSettingRoot;

  public final ToolbarSettingsBinding includedToolbar;

  public final BasicSettingItemView addressSetting;

  public final BasicSettingItemView syncAddressSetting;

  public final ScrollView scrollContainer;

  /**
   * Never assigned in this class; it stays null until a subclass stores a view model in it.
   */
  protected BoardSelectionViewModel viewModel;

  /**
   * The first three arguments go to ViewDataBinding; each view argument is stored in the field of
   * the same name, so subclasses must pass views in this exact order.
   */
  protected AbstractContactSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout calendarSettingLayout,
      ConstraintLayout contactSettingLayout, ConstraintLayout contactSettingRoot,
      ToolbarSettingsBinding includedToolbar, BasicSettingItemView addressSetting,
      BasicSettingItemView syncAddressSetting, ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.calendarSettingLayout = calendarSettingLayout;
    this.contactSettingLayout = contactSettingLayout;
    this.contactSettingRoot = contactSettingRoot;
    this.includedToolbar = includedToolbar;
    this.addressSetting = addressSetting;
    this.syncAddressSetting = syncAddressSetting;
    this.scrollContainer = scrollContainer;
  }
}
