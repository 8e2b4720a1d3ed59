/*
 * Exposes the views of a settings screen as typed final fields and holds a bindable
 * AlarmSettingViewModel for its bound expressions. A subclass inflates the layout and hands every
 * view to the protected constructor in one pass. Screens then reach the setting rows, both time
 * pickers and the included toolbar through these fields rather than by id lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.picker.MpTimePickerView;
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingViewModel;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class AlarmSettingBinding extends ViewDataBinding {
  @Bindable
  protected AlarmSettingViewModel mAlarmViewModel;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final ConstraintLayout repeatContainer;

  @NonNull
  public final ConstraintLayout reminderContainer;

  @NonNull
  public final ConstraintLayout soundContainer;

  @NonNull
  public final ConstraintLayout vibrateContainer;

  @NonNull
  public final ConstraintLayout accountContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  /**
   * Binding of an included toolbar layout; the toolbar's own views are reached through this
   * object's fields, not through this class.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbarInclude;

  /**
   * The start and end pickers share the type MpTimePickerView, so the constructor's argument order
   * alone decides which picker each field gets.
   */
  @NonNull
  public final MpTimePickerView startTimePicker;

  @NonNull
  public final MpTimePickerView endTimePicker;

  @NonNull
  public final BasicSettingItemView enableSetting;

  @NonNull
  public final BasicSettingItemView soundSetting;

  @NonNull
  public final BasicSettingItemView vibrateSetting;

  @NonNull
  public final BasicSettingItemView repeatSetting;

  @NonNull
  public final BasicSettingItemView ringtoneSetting;

  @NonNull
  public final BasicSettingItemView snoozeSetting;

  @NonNull
  public final BasicSettingItemView alertSetting;

  @NonNull
  public final BasicSettingItemView defaultSetting;

  @NonNull
  public final BasicSettingItemView colorSetting;

  @NonNull
  public final BasicSettingItemView locationSetting;

  @NonNull
  public final BasicSettingItemView notificationSetting;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Takes the twenty-four views after the three base arguments in declaration order; eight
   * ConstraintLayouts and eleven BasicSettingItemViews share types, so a swapped argument still
   * compiles but points a field at the wrong row.
   */
  protected AlarmSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ConstraintLayout headerContainer,
      ConstraintLayout timeContainer, ConstraintLayout repeatContainer,
      ConstraintLayout reminderContainer, ConstraintLayout soundContainer,
      ConstraintLayout vibrateContainer, ConstraintLayout accountContainer,
      ConstraintLayout footerContainer, ToolbarSettingsBinding toolbarInclude,
      MpTimePickerView startTimePicker, MpTimePickerView endTimePicker,
      BasicSettingItemView enableSetting, BasicSettingItemView soundSetting,
      BasicSettingItemView vibrateSetting, BasicSettingItemView repeatSetting,
      BasicSettingItemView ringtoneSetting, BasicSettingItemView snoozeSetting,
      BasicSettingItemView alertSetting, BasicSettingItemView defaultSetting,
      BasicSettingItemView colorSetting, BasicSettingItemView locationSetting,
      BasicSettingItemView notificationSetting, ScrollView scrollView) {
    // Must run before any field is assigned; _root becomes the binding's root view and
    // _localFieldCount sizes the base class's observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.headerContainer = headerContainer;
    this.timeContainer = timeContainer;
    this.repeatContainer = repeatContainer;
    this.reminderContainer = reminderContainer;
    this.soundContainer = soundContainer;
    this.vibrateContainer = vibrateContainer;
    this.accountContainer = accountContainer;
    this.footerContainer = footerContainer;
    this.toolbarInclude = toolbarInclude;
    this.startTimePicker = startTimePicker;
    this.endTimePicker = endTimePicker;
    this.enableSetting = enableSetting;
    this.soundSetting = soundSetting;
    this.vibrateSetting = vibrateSetting;
    this.repeatSetting = repeatSetting;
    this.ringtoneSetting = ringtoneSetting;
    this.snoozeSetting = snoozeSetting;
    this.alertSetting = alertSetting;
    this.defaultSetting = defaultSetting;
    this.colorSetting = colorSetting;
    this.locationSetting = locationSetting;
    this.notificationSetting = notificationSetting;
    this.scrollView = scrollView;
  }
}
