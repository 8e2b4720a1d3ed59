/*
 * Exposes the views of a date-range picker screen and inflates it. Both inflate methods end in
 * ViewDataBinding.inflateInternal with the range picker layout, no parent and attachToRoot false.
 * The returned root is therefore detached, and the caller places it. The one-argument form
 * supplies DataBindingUtil's default component; the deprecated form takes one from the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.eas.rangePicker.RangePicker;
import com.dallanor.aeolos2.R;

public abstract class RangePickerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView startLabel;

  @NonNull
  public final AppCompatTextView endLabel;

  @NonNull
  public final AppCompatTextView startDate;

  @NonNull
  public final AppCompatTextView endDate;

  @NonNull
  public final ConstraintLayout startEndLayout;

  @NonNull
  public final ConstraintLayout presetsLayout;

  @NonNull
  public final ConstraintLayout dayLayout;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * A nested binding for the included header, not a view; the header's root and views are reached
   * through it.
   */
  @NonNull
  public final EmptyBinding includedHeader;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView rangeIcon;

  @NonNull
  public final RangePicker rangePicker;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView helperText;

  /**
   * Receives 17 views and one nested binding in an order that must match the assignments. Several
   * of them share a type, so a swapped argument still compiles.
   */
  protected RangePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView startLabel, AppCompatTextView endLabel, AppCompatTextView startDate,
      AppCompatTextView endDate, ConstraintLayout startEndLayout,
      ConstraintLayout presetsLayout, ConstraintLayout dayLayout, ConstraintLayout footer,
      ConstraintLayout contentLayout, ConstraintLayout buttonLayout, ConstraintLayout rootLayout,
      EmptyBinding includedHeader, ImageView closeIcon, ImageView rangeIcon,
      RangePicker rangePicker, TextView titleText, TextView subtitleText, TextView helperText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.startDate = startDate;
    this.endDate = endDate;
    this.startEndLayout = startEndLayout;
    this.presetsLayout = presetsLayout;
    this.dayLayout = dayLayout;
    this.footer = footer;
    this.contentLayout = contentLayout;
    this.buttonLayout = buttonLayout;
    this.rootLayout = rootLayout;
    this.includedHeader = includedHeader;
    this.closeIcon = closeIcon;
    this.rangeIcon = rangeIcon;
    this.rangePicker = rangePicker;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.helperText = helperText;
  }

  @NonNull
  public static RangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the component set through DataBindingUtil, which is null when none was set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the inflated root gets no layout parameters from
    // a parent at inflation time.
    return ViewDataBinding.<RangePickerBinding>inflateInternal(inflater, R.layout.activity_range_picker, null, false, component);
  }
}
