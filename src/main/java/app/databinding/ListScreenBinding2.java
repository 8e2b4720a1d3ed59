/*
 * Holds the views of a list screen: an app bar, content and empty layouts, a recycler list and the
 * binding of an included title toolbar. No inflate helper or bindable values are declared. A
 * subclass fills the fields through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListScreenBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * Binding of an included toolbar layout, not a view. Reach the toolbar's views through it.
   */
  @NonNull
  public final TitleToolbarBinding2 listItem;

  @NonNull
  public final RecyclerView recyclerList;

  protected ListScreenBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout contentLayout, ConstraintLayout emptyLayout,
      TitleToolbarBinding2 listItem, RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.listItem = listItem;
    this.recyclerList = recyclerList;
  }
}
