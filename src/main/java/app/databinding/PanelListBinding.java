/*
 * Binds a panel with an app bar, an included content toolbar, header and body layouts, and two
 * recycler lists, each with a label text. The folder list view model sits in a bindable field.
 * setViewModel is abstract for a subclass to implement, and getViewModel returns the field as
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import folderlist.FolderListViewModel;

public abstract class PanelListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * Binding of the included content toolbar, not a view.
   */
  @NonNull
  public final ContentToolbarBinding headerToolbar;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  @Bindable
  protected FolderListViewModel viewModel;

  /**
   * primaryList and secondaryList share a type, as do the two labels, so argument order alone
   * decides which view each field gets.
   */
  protected PanelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout rootLayout, ConstraintLayout headerLayout,
      ConstraintLayout bodyLayout, ContentToolbarBinding headerToolbar, RecyclerView primaryList,
      RecyclerView secondaryList, TextView primaryLabel, TextView secondaryLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.headerToolbar = headerToolbar;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  public abstract void setViewModel(@Nullable FolderListViewModel viewModel);

  /**
   * Returns the field as is, with no copy. The result is null until a view model has been stored.
   */
  @Nullable
  public FolderListViewModel getViewModel() {
    return viewModel;
  }
}
