/*
 * Holds typed references to a swipe-to-refresh list layout with an empty-state icon and text, plus
 * two bindable fields. The constructor only stores views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.enums.FilterMode;
import eas.EasViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView emptyText;

  /**
   * Written through setListPresenter, which subclasses implement; it stays null until then.
   */
  @Bindable
  protected EasViewModel mListPresenter;

  /**
   * Despite its name this field holds a FilterMode. This class declares no setter for it, so only
   * subclasses or code in this package can write it.
   */
  @Bindable
  protected FilterMode mSwipePresenter;

  /**
   * Views arrive grouped by type, starting with the two ConstraintLayouts, so their order differs
   * from the field list.
   */
  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, ImageView emptyIcon,
      RecyclerView recyclerList, SwipeRefreshLayout swipeRefresh, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.swipeRefresh = swipeRefresh;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.recyclerList = recyclerList;
    this.emptyText = emptyText;
  }

  public abstract void setListPresenter(@Nullable EasViewModel listPresenter);

}
