/*
 * Declares the views of a picker layout: two sections, a custom single picker, three text views
 * and a divider. It also holds a bindable RecurrenceViewModel item that subclasses set through
 * setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import calendar.recurrence.RecurrenceViewModel;
import com.dallanor.aeolos.ui.picker.MpSinglePickerView;

public abstract class PickerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final MpSinglePickerView picker;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  /**
   * Protected and bindable; setItem is the public way to change it.
   */
  @Bindable
  protected RecurrenceViewModel item;

  /**
   * Only assigns the resolved views, so item stays null until setItem is called.
   */
  protected PickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, MpSinglePickerView picker,
      TextView labelText, TextView subtitleText, TextView hintText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.picker = picker;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.divider = divider;
  }

  /**
   * Nullable per its annotation; the concrete binding decides what changes in the views.
   */
  public abstract void setItem(@Nullable RecurrenceViewModel item);
}
