package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts2.ContactViewModel;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Base for a list screen binding with a ContactViewModel variable. It holds the views and included
 * bindings the subclass finds and casts.
 */
public abstract class ListScreenBinding3
  extends ViewDataBinding
{
  @NonNull
  public final AppBarLayout appBar;

  /** The view of appBar, under the name the screens use. */
  @NonNull
  public final AppBarLayout ablGroupHeader;
  @NonNull
  public final AppBarLayout appBarSecondary;
  @Bindable
  protected ContactViewModel bindingComponent;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final ContactDetailBinding2 detailBinding;
  @NonNull
  public final ToolbarBinding inContactsGroupToolbar;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final ContactDetailBinding loadingState;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final NestedScrollView scrollView;
  
  /**
   * Subclasses pass views by position. Two AppBarLayouts and two ConstraintLayouts share types, so
   * swapping them compiles but assigns the wrong views.
   */
  protected ListScreenBinding3(Object paramObject, View paramView, int paramInt, AppBarLayout paramAppBarLayout1, AppBarLayout paramAppBarLayout2, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, ContactDetailBinding2 paramContactDetailBinding2, ToolbarBinding paramToolbarBinding, ContactDetailBinding paramContactDetailBinding, NestedScrollView paramNestedScrollView, RecyclerView paramRecyclerView)
  {
    super(paramObject, paramView, paramInt);
    this.appBar = paramAppBarLayout1;
    this.ablGroupHeader = paramAppBarLayout1;
    this.appBarSecondary = paramAppBarLayout2;
    this.contentLayout = paramConstraintLayout1;
    this.footerLayout = paramConstraintLayout2;
    this.detailBinding = paramContactDetailBinding2;
    this.inContactsGroupToolbar = paramToolbarBinding;
    this.loadingState = paramContactDetailBinding;
    this.scrollView = paramNestedScrollView;
    this.recyclerView = paramRecyclerView;
  }
}
