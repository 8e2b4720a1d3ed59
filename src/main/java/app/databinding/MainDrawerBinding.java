/*
 * Binds the main drawer screen: two app bars, a drawer layout, a navigation view, included
 * account-list, toolbar and search-header layouts, a tab layout and a ViewPager2. Three objects
 * are stored twice, so drawerLayout and dlEas, accountHeader and inEasFolderList, and tabLayout
 * and tlEas each refer to one object. The EAS view model sits in a bindable field for the layout's
 * expressions.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import eas.EasViewModel;

public abstract class MainDrawerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppBarLayout secondaryAppBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /** The view of drawerLayout, under the name the screens use. */
  @NonNull
  public final DrawerLayout dlEas;

  /**
   * Binding of an included layout, not a view. Its views are reached through it under either of
   * its two names.
   */
  @NonNull
  public final AccountBinding accountHeader;

  /** The view of accountHeader, under the name the screens use. */
  @NonNull
  public final AccountBinding inEasFolderList;

  /**
   * Binding of the included toolbar layout. The toolbar's views live inside it.
   */
  @NonNull
  public final ToolbarTextBinding3 inEasToolbar;

  /**
   * Binding of the included search layout used as the navigation header, not a view.
   */
  @NonNull
  public final ContactSearchBinding navHeader;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TabLayout tabLayout;

  /** The view of tabLayout, under the name of its id. */
  @NonNull
  public final TabLayout tlEas;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View dividerView;

  @Bindable
  protected EasViewModel viewModel;

  /**
   * Eleven arguments fill fourteen fields. The three aliases are assigned from the same arguments
   * as their partners, so the pairs never diverge.
   */
  protected MainDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, AppBarLayout secondaryAppBar, ConstraintLayout contentLayout,
      DrawerLayout drawerLayout, AccountBinding accountHeader, ToolbarTextBinding3 inEasToolbar,
      ContactSearchBinding navHeader, NavigationView navigationView, TabLayout tabLayout,
      ViewPager2 viewPager, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.secondaryAppBar = secondaryAppBar;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.dlEas = drawerLayout;
    this.accountHeader = accountHeader;
    this.inEasFolderList = accountHeader;
    this.inEasToolbar = inEasToolbar;
    this.navHeader = navHeader;
    this.navigationView = navigationView;
    this.tabLayout = tabLayout;
    this.tlEas = tabLayout;
    this.viewPager = viewPager;
    this.dividerView = dividerView;
  }
}
