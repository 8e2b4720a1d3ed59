/*
 * Holds the views of a screen that combines a time picker, a recycler view, a ViewPager2 and
 * several side panels, icons and labels. The constructor stores each view once in a final non-null
 * field, and no bindable variables are declared. Subclasses supply the views from the inflated
 * layout and own any binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class TimePagerBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout headerSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bodySection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout timeSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout pickerSection;

  /**
   * This is the platform TimePicker widget; nothing here reads or sets its time.
   */
  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final ImageView iconMore;

  /**
   * The left and right panels share the LinearLayout type, so their parameter order decides which
   * is which.
   */
  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView startLabel;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final View divider;

  /**
   * Any adapter or page state of the pager is set elsewhere; this class only keeps the reference.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  protected TimePagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, ConstraintLayout headerSection, ConstraintLayout bodySection,
      ConstraintLayout footerSection, ConstraintLayout timeSection, ConstraintLayout pickerSection,
      TimePicker timePicker, ImageView iconStart, ImageView iconEnd, ImageView iconMore,
      LinearLayout leftPanel, LinearLayout rightPanel, RecyclerView recyclerView, TextView titleText,
      TextView subtitleText, TextView startLabel, TextView endLabel, TextView hintLabel, View divider,
      ViewPager2 pager) {
    // The base class is set up first, then the twenty fields are assigned in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    // All five sections are ConstraintLayouts, so a swapped argument would compile and bind the
    // wrong container.
    this.headerSection = headerSection;
    this.bodySection = bodySection;
    this.footerSection = footerSection;
    this.timeSection = timeSection;
    this.pickerSection = pickerSection;
    this.timePicker = timePicker;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.iconMore = iconMore;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.recyclerView = recyclerView;
    // The five TextView parameters share one type, so passing them in order is the only thing that
    // keeps titleText, subtitleText and the labels matched to their views.
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startLabel = startLabel;
    this.endLabel = endLabel;
    this.hintLabel = hintLabel;
    this.divider = divider;
    this.pager = pager;
  }
}
