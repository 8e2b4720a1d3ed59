/*
 * Gives screens typed, non-null handles to every view of one layout, plus a bindable
 * ReportViewModel slot. A concrete subclass inflates the layout, resolves each view and passes
 * them all to the protected constructor, which stores each one once in a final field. Callers then
 * reach views through these fields instead of looking them up by id, and hand the model in through
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.board.comments.ReportViewModel;

public abstract class ActionButtonBinding extends ViewDataBinding {
  @Bindable
  protected ReportViewModel mViewModel;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout bodyContainer;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final ConstraintLayout sectionOneContainer;

  @NonNull
  public final ConstraintLayout sectionTwoContainer;

  @NonNull
  public final ConstraintLayout sectionThreeContainer;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final ImageView iconSix;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  /**
   * Argument order must match the parameter list exactly: seven ConstraintLayouts, six ImageViews,
   * five TextViews and five Views share types, so swapping two of them still compiles but wires
   * the wrong view to a field.
   */
  protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ConstraintLayout rootContainer, ConstraintLayout headerContainer,
      ConstraintLayout bodyContainer, ConstraintLayout actionContainer,
      ConstraintLayout sectionOneContainer, ConstraintLayout sectionTwoContainer,
      ConstraintLayout sectionThreeContainer, ImageView iconOne, ImageView iconTwo,
      ImageView iconThree, ImageView iconFour, ImageView iconFive, ImageView iconSix,
      ProgressBar progressBar, TextView labelOne, TextView labelTwo, TextView labelThree,
      TextView labelFour, TextView labelFive, View dividerOne, View dividerTwo,
      View dividerThree, View dividerFour, View dividerFive) {
    // The base constructor runs first, as Java requires; _localFieldCount sizes the base class's
    // table of observed fields, so it must cover every observed field index the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.rootContainer = rootContainer;
    this.headerContainer = headerContainer;
    this.bodyContainer = bodyContainer;
    this.actionContainer = actionContainer;
    this.sectionOneContainer = sectionOneContainer;
    this.sectionTwoContainer = sectionTwoContainer;
    this.sectionThreeContainer = sectionThreeContainer;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.iconSix = iconSix;
    this.progressBar = progressBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);
}
