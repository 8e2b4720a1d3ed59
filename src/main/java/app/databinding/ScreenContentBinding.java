package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.spam.SpamBlockedViewModel;

/**
 * Base binding for a screen with main and sub app bars, four side panels and a scrolling content
 * area, bound to a SpamBlockedViewModel. The concrete subclass supplies the views.
 */
public abstract class ScreenContentBinding extends ViewDataBinding {
    public final AppBarLayout appBarMain;
    public final AppBarLayout appBarSub;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout bottomLayout;
    public final LinearLayout llCompanyBox;
    public final ConstraintLayout contentLayout;
    public final LinearLayout llDetailBox;
    public final View divider;
    public final LinearLayout llMailBox;
    /**
     * Included layouts are exposed as their own bindings, so their child views are reached through
     * these fields.
     */
    public final ContactDetailBinding2 inContactsProfileAction;
    public final MainToolbarBinding inContactsProfileToolbar;
    public final ConstraintLayout headerLayout;
    public final LinearLayout llNumberBox;
    public final NestedScrollView scrollContent;
    public final StatusPanelBinding inProfileHeader;

  /**
   * Null until a subclass assigns it. getViewModel returns it as is.
   */
  protected SpamBlockedViewModel mViewModel;

  protected ScreenContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarMain, AppBarLayout appBarSub, ConstraintLayout bodyLayout,
      ConstraintLayout bottomLayout, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
      ContactDetailBinding2 inContactsProfileAction, MainToolbarBinding inContactsProfileToolbar,
      StatusPanelBinding inProfileHeader, LinearLayout llCompanyBox, LinearLayout llDetailBox,
      LinearLayout llMailBox, LinearLayout llNumberBox, NestedScrollView scrollContent,
      View divider) {
    // _localFieldCount sizes the base class's table of observed fields; 0 means none are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarMain = appBarMain;
    this.appBarSub = appBarSub;
    this.bodyLayout = bodyLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.inContactsProfileAction = inContactsProfileAction;
    this.inContactsProfileToolbar = inContactsProfileToolbar;
    this.inProfileHeader = inProfileHeader;
    this.llCompanyBox = llCompanyBox;
    this.llDetailBox = llDetailBox;
    this.llMailBox = llMailBox;
    this.llNumberBox = llNumberBox;
    this.scrollContent = scrollContent;
    this.divider = divider;
  }

  public SpamBlockedViewModel getViewModel() {
    return mViewModel;
  }
}
