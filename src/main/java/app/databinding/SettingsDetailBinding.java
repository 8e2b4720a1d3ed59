/*
 * Holds the views of a detail layout whose rows for title, time, date, location, memo, color,
 * alarm, repeat, share and file are each a ConstraintLayout inside a NestedScrollView. It also
 * holds lettered icons and labels, a SwitchCompat, three dividers, and six included layouts kept
 * as their own binding classes. A RecurrenceViewModel is attached through the abstract
 * setViewModel, so the binding class for the real layout decides how the model reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import calendar.recurrence.RecurrenceViewModel;

public abstract class SettingsDetailBinding extends ViewDataBinding {
    public final ConstraintLayout headerLayout;
    /**
     * toolbarInclude, headerBinding, timeBinding, dateBinding, memoBinding and repeatBinding are
     * bindings of included layouts, not Views. Their views are reached through each binding's own
     * fields.
     */
    public final ToolbarBinding6 toolbarInclude;
    public final SinglePickerBinding headerBinding;
    public final ConstraintLayout scrollLayout;
    public final NestedScrollView scrollView;
    public final PickerLayoutBinding timeBinding;
    public final DatePickerBinding dateBinding;
    public final ConstraintLayout titleLayout;
    public final ConstraintLayout bottomLayout;
    public final PickerBinding memoBinding;
    /**
     * iconA to iconE and labelA to labelF are named by letter only. Which row each belongs to is
     * fixed by the layout, not by this class.
     */
    public final ImageView iconB;
    public final ImageView iconA;
    public final ImageView iconC;
    public final ImageView iconD;
    public final ImageView iconE;
    public final TextView labelA;
    public final ConstraintLayout timeLayout;
    public final ConstraintLayout dateLayout;
    public final ConstraintLayout locationLayout;
    public final ConstraintLayout memoLayout;
    public final TextView labelE;
    public final ConstraintLayout colorLayout;
    public final ConstraintLayout alarmLayout;
    public final TextView labelC;
    public final SwitchCompat switchView;
    public final TextView labelB;
    public final ConstraintLayout repeatLayout;
    public final TextView labelD;
    public final TextView labelF;
    public final ConstraintLayout shareLayout;
    public final View dividerB;
    public final ConstraintLayout fileLayout;
    public final ConstraintLayout footerLayout;
    public final View dividerA;
    public final View dividerC;
    public final SinglePickerBinding2 repeatBinding;

  /**
   * Declared for subclasses. This class never assigns it, so it is null until an implementation of
   * setViewModel or other subclass code sets it.
   */
  protected RecurrenceViewModel mViewModel;

  /**
   * Parameters are grouped by type: layouts, included bindings, icons, scroll view, switch, labels
   * and dividers. Each is stored in the field of its own name, whatever its position, so a call
   * site must follow this signature's order exactly. The constructor does no lookups, so every
   * view must arrive already mapped by the caller.
   */
  protected SettingsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, ConstraintLayout titleLayout, ConstraintLayout timeLayout,
      ConstraintLayout dateLayout, ConstraintLayout locationLayout, ConstraintLayout memoLayout,
      ConstraintLayout colorLayout, ConstraintLayout alarmLayout, ConstraintLayout repeatLayout,
      ConstraintLayout shareLayout, ConstraintLayout fileLayout, ConstraintLayout footerLayout,
      ConstraintLayout bottomLayout, ConstraintLayout scrollLayout, ToolbarBinding6 toolbarInclude,
      SinglePickerBinding headerBinding, PickerLayoutBinding timeBinding,
      DatePickerBinding dateBinding, SinglePickerBinding2 repeatBinding, PickerBinding memoBinding,
      ImageView iconA, ImageView iconB, ImageView iconC, ImageView iconD, ImageView iconE,
      NestedScrollView scrollView, SwitchCompat switchView, TextView labelA, TextView labelB,
      TextView labelC, TextView labelD, TextView labelE, TextView labelF, View dividerA,
      View dividerB, View dividerC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.toolbarInclude = toolbarInclude;
    this.headerBinding = headerBinding;
    this.scrollLayout = scrollLayout;
    this.scrollView = scrollView;
    this.timeBinding = timeBinding;
    this.dateBinding = dateBinding;
    this.titleLayout = titleLayout;
    this.bottomLayout = bottomLayout;
    this.memoBinding = memoBinding;
    this.iconB = iconB;
    this.iconA = iconA;
    this.iconC = iconC;
    this.iconD = iconD;
    this.iconE = iconE;
    this.labelA = labelA;
    this.timeLayout = timeLayout;
    this.dateLayout = dateLayout;
    this.locationLayout = locationLayout;
    this.memoLayout = memoLayout;
    this.labelE = labelE;
    this.colorLayout = colorLayout;
    this.alarmLayout = alarmLayout;
    this.labelC = labelC;
    this.switchView = switchView;
    this.labelB = labelB;
    this.repeatLayout = repeatLayout;
    this.labelD = labelD;
    this.labelF = labelF;
    this.shareLayout = shareLayout;
    this.dividerB = dividerB;
    this.fileLayout = fileLayout;
    this.footerLayout = footerLayout;
    this.dividerA = dividerA;
    this.dividerC = dividerC;
    this.repeatBinding = repeatBinding;
  }

  /**
   * Only the signature is fixed here. How the model is stored and applied to the views is left to
   * the subclass.
   */
  public abstract void setViewModel(RecurrenceViewModel viewModel);
}
