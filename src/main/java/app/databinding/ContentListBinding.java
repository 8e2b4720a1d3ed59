/*
 * Typed handles to the views of a screen with an app bar, an included settings toolbar and two
 * RecyclerViews inside a NestedScrollView. A subclass resolves the views and passes them to the
 * constructor; nothing here is bindable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ContentListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout listContainer;

  @NonNull
  public final ConstraintLayout sectionContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  /**
   * Included layout's binding; its own views are reached through this object.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbarInclude;

  @NonNull
  public final ImageView iconView;

  /**
   * primaryList and secondaryList share the RecyclerView type, so only the constructor argument
   * order tells them apart.
   */
  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  /**
   * Argument order must follow this list exactly; five ConstraintLayouts and three TextViews share
   * types, so a swap compiles yet misassigns views.
   */
  protected ContentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout rootContainer, ConstraintLayout headerContainer,
      ConstraintLayout listContainer, ConstraintLayout sectionContainer,
      ConstraintLayout footerContainer, ToolbarSettingsBinding toolbarInclude, ImageView iconView,
      RecyclerView primaryList, RecyclerView secondaryList, NestedScrollView scrollView,
      TextView titleText, TextView subtitleText, TextView captionText) {
    // Runs before the fields are set; _localFieldCount sizes the base class's observer table.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootContainer = rootContainer;
    this.headerContainer = headerContainer;
    this.listContainer = listContainer;
    this.sectionContainer = sectionContainer;
    this.footerContainer = footerContainer;
    this.toolbarInclude = toolbarInclude;
    this.iconView = iconView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }
}
