/*
 * Holds the views of a main panel: an app bar, header, middle, content, body and footer layouts, a
 * ViewPager2, a FrameLayout, a divider, and two included layouts bound as PhotoGridBinding and
 * ToolbarImageBinding. The pager and the frame are each stored under two field names that refer to
 * one object, so a change made through either name shows through the other.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MainPanelBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ConstraintLayout bodyLayout;
    /**
     * toolbarInclude and inBodiesToolbar are bindings of included layouts, not Views. Their views
     * are reached through those bindings' own fields.
     */
    public final PhotoGridBinding toolbarInclude;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout middleLayout;
    public final ToolbarImageBinding inBodiesToolbar;
    public final ViewPager2 viewPager;

    /** The view of viewPager, under the name the screens use. */
    @NonNull
    public final ViewPager2 vpBodies;
    public final View dividerView;
    public final ConstraintLayout headerLayout;
    public final FrameLayout frameLayout;

    /** The view of frameLayout, under the name the screens use. */
    @NonNull
    public final FrameLayout flBody;

  protected MainPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout bodyLayout, ConstraintLayout footerLayout,
      ConstraintLayout contentLayout, ConstraintLayout middleLayout, ConstraintLayout headerLayout,
      FrameLayout frameLayout, PhotoGridBinding toolbarInclude, ToolbarImageBinding inBodiesToolbar,
      ViewPager2 viewPager, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.contentLayout = contentLayout;
    this.middleLayout = middleLayout;
    this.headerLayout = headerLayout;
    this.frameLayout = frameLayout;
    // flBody and vpBodies receive the same parameters as frameLayout and viewPager. They are
    // aliases, not separate views.
    this.flBody = frameLayout;
    this.toolbarInclude = toolbarInclude;
    this.inBodiesToolbar = inBodiesToolbar;
    this.viewPager = viewPager;
    this.vpBodies = viewPager;
    this.dividerView = dividerView;
  }
}
