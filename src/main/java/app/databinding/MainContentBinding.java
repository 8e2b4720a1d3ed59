/*
 * Holds the views of the main content layout: an app bar, section containers, frames, an included
 * TitleToolbarBinding4, images, a scroll view, texts and dividers. It also holds a nullable
 * AppViewModel field for subclasses. The constructor stores each view once in a final non-null
 * field. The included toolbar binding is reachable under two field names that refer to one object.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import approval3.AppViewModel;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MainContentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout profileSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout summarySection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout actionsSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bodySection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout footerSection;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * This binding belongs to the included toolbar layout, so its own views are reached through it
   * rather than through fields here.
   */
  @NonNull
  public final TitleToolbarBinding4 summaryInclude;

  /** The view of summaryInclude, under the name the screens use. */
  @NonNull
  public final TitleToolbarBinding4 inEasBodiesToolbar;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  /**
   * Stays null until a subclass assigns it.
   */
  @androidx.annotation.Nullable
  protected AppViewModel mViewModel;

  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout profileSection, ConstraintLayout summarySection,
      ConstraintLayout actionsSection, ConstraintLayout bodySection,
      ConstraintLayout footerSection, FrameLayout leftFrame, FrameLayout centerFrame,
      FrameLayout rightFrame, TitleToolbarBinding4 summaryInclude, ImageView avatarImage,
      ImageView iconImage, ImageView arrowImage, NestedScrollView scrollView, TextView titleText,
      TextView subtitleText, TextView dateText, TextView countText, TextView badgeText,
      TextView statusText, View dividerTop, View dividerMiddle, View dividerBottom) {
    // The base class is set up before the twenty-three view fields are assigned, in parameter
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.profileSection = profileSection;
    this.summarySection = summarySection;
    this.actionsSection = actionsSection;
    this.bodySection = bodySection;
    this.footerSection = footerSection;
    this.leftFrame = leftFrame;
    this.centerFrame = centerFrame;
    this.rightFrame = rightFrame;
    // summaryInclude and inEasBodiesToolbar receive the same reference, so a setter or rebind
    // called through one name acts on the object the other name sees.
    this.summaryInclude = summaryInclude;
    this.inEasBodiesToolbar = summaryInclude;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.scrollView = scrollView;
    // The six TextView parameters share one type, so their order decides which field names which
    // view; a swap would compile silently.
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.countText = countText;
    this.badgeText = badgeText;
    this.statusText = statusText;
    // The three dividers are plain Views, so any View subclass fits these slots.
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
  }
}
