/*
 * Holds typed references to every view and included binding of the recurrence dialog that code
 * reaches, plus the one bindable variable, a RecurrenceViewModel. A generated subclass maps the
 * inflated layout and passes the views into the protected constructor, which stores each in a
 * final field. Setting the view model goes through the abstract setViewModel, so how the model
 * reaches the views is decided only in that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import calendar.recurrence.RecurrenceViewModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_event_recurrence: the fields the screen and its binding class use, in the order of the
 * binding class's super call.
 */
public abstract class RecurrenceDialogBindingBase extends ViewDataBinding {
  /**
   * All view fields are final and assigned once in the constructor, so they stay fixed to the
   * views of one inflation for the binding's whole life.
   */
  @NonNull
  public final ConstraintLayout clCurrentRecurrenceBox;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final ConstraintLayout monthlyLayout;

  @NonNull
  public final ConstraintLayout clNothing;

  @NonNull
  public final ConstraintLayout colorLayout;

  @NonNull
  public final ConstraintLayout clRecurMainBox;

  @NonNull
  public final ConstraintLayout clRecurrenceHandlers;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final ConstraintLayout fileLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout cvRecurrence;

  /**
   * This field and the five after it hold the binding objects of included layouts rather than
   * views; their views are reached through these objects.
   */
  @NonNull
  public final ToolbarBinding6 toolbarInclude;

  /**
   * The types SinglePickerBinding and SinglePickerBinding2 are distinct classes, so the two
   * included layouts are not interchangeable even though their names are close.
   */
  @NonNull
  public final SinglePickerBinding headerBinding;

  @NonNull
  public final PickerLayoutBinding timeBinding;

  @NonNull
  public final DateBinding dateBinding;

  @NonNull
  public final SinglePickerBinding2 repeatBinding;

  @NonNull
  public final PickerBinding memoBinding;

  /**
   * Image views of the dialog, taken as they are passed in; this class gives them no behaviour of
   * its own.
   */
  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final ImageView ivRecurrence;

  @NonNull
  public final ImageView iconD;

  @NonNull
  public final ImageView iconE;

  /**
   * The scrolling container of the dialog's content.
   */
  @NonNull
  public final NestedScrollView nsContainer;

  /**
   * A single switch is exposed; reading or changing its state is left to the screen code that
   * holds this binding.
   */
  @NonNull
  public final SwitchCompat switchView;

  /**
   * This text view and the recurrence option labels after it are plain references; this class sets
   * no text on them.
   */
  @NonNull
  public final TextView tvCurrentRecurrenceLabel;

  @NonNull
  public final TextView tvDaily;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvNothing;

  @NonNull
  public final TextView tvWeekly;

  @NonNull
  public final TextView tvYearly;

  /**
   * The three divider views are typed as plain View, so only generic view operations such as
   * visibility are available on them through these fields.
   */
  @NonNull
  public final View vwSplitDividerDaily;

  @NonNull
  public final View vwSplitDividerMonthly;

  @NonNull
  public final View vwSplitDividerWeekly;

  @Bindable
  protected RecurrenceViewModel viewModel;

  /**
   * Parameter order must match the subclass's super call exactly, because many neighbouring
   * parameters share a type (14 ConstraintLayouts, 6 TextViews), and a swap would compile but bind
   * the wrong view.
   */
  protected RecurrenceDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCurrentRecurrenceBox,
      ConstraintLayout headerLayout,
      ConstraintLayout titleLayout,
      ConstraintLayout timeLayout,
      ConstraintLayout monthlyLayout,
      ConstraintLayout clNothing,
      ConstraintLayout colorLayout,
      ConstraintLayout clRecurMainBox,
      ConstraintLayout clRecurrenceHandlers,
      ConstraintLayout shareLayout,
      ConstraintLayout fileLayout,
      ConstraintLayout footerLayout,
      ConstraintLayout bottomLayout,
      ConstraintLayout cvRecurrence,
      ToolbarBinding6 toolbarInclude,
      SinglePickerBinding headerBinding,
      PickerLayoutBinding timeBinding,
      DateBinding dateBinding,
      SinglePickerBinding2 repeatBinding,
      PickerBinding memoBinding,
      ImageView iconA,
      ImageView iconB,
      ImageView ivRecurrence,
      ImageView iconD,
      ImageView iconE,
      NestedScrollView nsContainer,
      SwitchCompat switchView,
      TextView tvCurrentRecurrenceLabel,
      TextView tvDaily,
      TextView tvMonthly,
      TextView tvNothing,
      TextView tvWeekly,
      TextView tvYearly,
      View vwSplitDividerDaily,
      View vwSplitDividerMonthly,
      View vwSplitDividerWeekly) {
    // The superclass receives the binding component, the root and the count of observable local
    // fields before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given; no null check is made even though the fields are annotated
    // @NonNull.
    this.clCurrentRecurrenceBox = clCurrentRecurrenceBox;
    this.headerLayout = headerLayout;
    this.titleLayout = titleLayout;
    this.timeLayout = timeLayout;
    this.monthlyLayout = monthlyLayout;
    this.clNothing = clNothing;
    this.colorLayout = colorLayout;
    this.clRecurMainBox = clRecurMainBox;
    this.clRecurrenceHandlers = clRecurrenceHandlers;
    this.shareLayout = shareLayout;
    this.fileLayout = fileLayout;
    this.footerLayout = footerLayout;
    this.bottomLayout = bottomLayout;
    this.cvRecurrence = cvRecurrence;
    this.toolbarInclude = toolbarInclude;
    this.headerBinding = headerBinding;
    this.timeBinding = timeBinding;
    this.dateBinding = dateBinding;
    this.repeatBinding = repeatBinding;
    this.memoBinding = memoBinding;
    this.iconA = iconA;
    this.iconB = iconB;
    this.ivRecurrence = ivRecurrence;
    this.iconD = iconD;
    this.iconE = iconE;
    this.nsContainer = nsContainer;
    this.switchView = switchView;
    this.tvCurrentRecurrenceLabel = tvCurrentRecurrenceLabel;
    this.tvDaily = tvDaily;
    this.tvMonthly = tvMonthly;
    this.tvNothing = tvNothing;
    this.tvWeekly = tvWeekly;
    this.tvYearly = tvYearly;
    this.vwSplitDividerDaily = vwSplitDividerDaily;
    this.vwSplitDividerMonthly = vwSplitDividerMonthly;
    this.vwSplitDividerWeekly = vwSplitDividerWeekly;
  }

  /**
   * Abstract here, so storing the model and scheduling a rebind happen in the subclass; a null
   * model is allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable RecurrenceViewModel viewModel);
}
