/*
 * Declares the fields of the main screen, filled once by the constructor: app bar, content area,
 * drawer, floating button, frame, navigation view, two nested bindings and a bindable
 * BoardsViewModel. Each argument is stored once, except the drawer and the account binding. Those
 * two are also stored under a second name, so each pair refers to the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.board5.BoardsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

/**
 * toolbarInclude and inBoardToolbar are nested bindings and may be null, unlike every other
 * field. Check them before use.
 */
public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  /** The view of drawerLayout, under the name the screens use. */
  @NonNull
  public final DrawerLayout dlBoard;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout frameLayout;

  @Nullable
  public final AccountBinding toolbarInclude;

  /** The view of toolbarInclude, under the name the screens use. */
  @NonNull
  public final AccountBinding inBoardFolderList;

  @NonNull
  public final ToolbarTitleBinding inBoardToolbar;

  @NonNull
  public final NavigationView navigationView;

  @Bindable
  protected BoardsViewModel mViewModel;

  protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout contentLayout, DrawerLayout drawerLayout,
      FloatingActionButton fab, FrameLayout frameLayout, AccountBinding toolbarInclude,
      ToolbarTitleBinding inBoardToolbar, NavigationView navigationView) {
    // The base is built first, so every field below is assigned only after ViewDataBinding has set
    // up the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    // Points at the same DrawerLayout as drawerLayout, so a change made through either name shows
    // in both.
    this.dlBoard = drawerLayout;
    this.fab = fab;
    this.frameLayout = frameLayout;
    this.toolbarInclude = toolbarInclude;
    // The same AccountBinding object as toolbarInclude, not a separate inflation.
    this.inBoardFolderList = toolbarInclude;
    this.inBoardToolbar = inBoardToolbar;
    this.navigationView = navigationView;
  }
}
