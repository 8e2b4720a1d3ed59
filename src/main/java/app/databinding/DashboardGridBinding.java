/*
 * Holds the views of a grid-like layout: eight constraint sections, three icons and three labels,
 * each stored once by the constructor in a final non-null field. The class has no bindable
 * variables, so nothing here triggers rebinding. Subclasses supply the concrete views and drive
 * any binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class DashboardGridBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ConstraintLayout topSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout middleSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout leftSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rightSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout headerSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout overlaySection;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  protected DashboardGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topSection, ConstraintLayout middleSection, ConstraintLayout bottomSection,
      ConstraintLayout leftSection, ConstraintLayout rightSection, ConstraintLayout headerSection,
      ConstraintLayout footerSection, ConstraintLayout overlaySection, ImageView iconOne,
      ImageView iconTwo, ImageView iconThree, TextView labelOne, TextView labelTwo, TextView labelThree) {
    // The base class is set up before any view field, and every field is final after this
    // constructor returns.
    super(_bindingComponent, _root, _localFieldCount);
    // The sections are stored in the same order as the constructor parameters; callers must pass
    // them in that order, because all eight share the ConstraintLayout type and a swap would still
    // compile.
    this.topSection = topSection;
    this.middleSection = middleSection;
    this.bottomSection = bottomSection;
    this.leftSection = leftSection;
    this.rightSection = rightSection;
    this.headerSection = headerSection;
    this.footerSection = footerSection;
    this.overlaySection = overlaySection;
    // The three icons share one type, as do the three labels, so their parameter order decides
    // which view each field names.
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }
}
