/*
 * Typed handles to a settings page with an app bar, an included settings toolbar, start and end
 * time pickers, two setting rows and a summary text, all set once by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.picker.MpTimePickerView;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class TimePickerSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  /**
   * Included layout's binding; its own views are reached through this object.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbarInclude;

  /**
   * startTimePicker and endTimePicker share a type, so argument order alone decides which picker
   * each field holds.
   */
  @NonNull
  public final MpTimePickerView startTimePicker;

  @NonNull
  public final MpTimePickerView endTimePicker;

  @NonNull
  public final BasicSettingItemView repeatSetting;

  @NonNull
  public final BasicSettingItemView reminderSetting;

  @NonNull
  public final TextView summaryText;

  /**
   * The same holds for repeatSetting and reminderSetting: swapped arguments compile but cross the
   * two rows.
   */
  protected TimePickerSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout topContainer, ConstraintLayout bottomContainer,
      ToolbarSettingsBinding toolbarInclude, MpTimePickerView startTimePicker,
      MpTimePickerView endTimePicker, BasicSettingItemView repeatSetting,
      BasicSettingItemView reminderSetting, TextView summaryText) {
    // Base constructor first; _localFieldCount sizes the observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.toolbarInclude = toolbarInclude;
    this.startTimePicker = startTimePicker;
    this.endTimePicker = endTimePicker;
    this.repeatSetting = repeatSetting;
    this.reminderSetting = reminderSetting;
    this.summaryText = summaryText;
  }
}
