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
    public final LinearLayout bottomPanel;
    public final ConstraintLayout contentLayout;
    public final LinearLayout centerPanel;
    public final View divider;
    public final LinearLayout leftPanel;
    /**
     * Included layouts are exposed as their own bindings, so their child views are reached through
     * these fields.
     */
    public final ContactDetailBinding2 filterPanel;
    public final MainToolbarBinding sortPanel;
    public final ConstraintLayout headerLayout;
    public final LinearLayout rightPanel;
    public final NestedScrollView scrollContent;
    public final StatusPanelBinding statusPanel;

  /**
   * Null until a subclass assigns it. getViewModel returns it as is.
   */
  protected SpamBlockedViewModel mViewModel;

  protected ScreenContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarMain, AppBarLayout appBarSub, ConstraintLayout bodyLayout,
      ConstraintLayout bottomLayout, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
      ContactDetailBinding2 filterPanel, MainToolbarBinding sortPanel,
      StatusPanelBinding statusPanel, LinearLayout bottomPanel, LinearLayout centerPanel,
      LinearLayout leftPanel, LinearLayout rightPanel, NestedScrollView scrollContent,
      View divider) {
    // _localFieldCount sizes the base class's table of observed fields; 0 means none are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarMain = appBarMain;
    this.appBarSub = appBarSub;
    this.bodyLayout = bodyLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.filterPanel = filterPanel;
    this.sortPanel = sortPanel;
    this.statusPanel = statusPanel;
    this.bottomPanel = bottomPanel;
    this.centerPanel = centerPanel;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.scrollContent = scrollContent;
    this.divider = divider;
  }

  public SpamBlockedViewModel getViewModel() {
    return mViewModel;
  }
}
