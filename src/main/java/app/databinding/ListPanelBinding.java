package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * listViewModel is typed ItemBinding, the binding of an included layout, and inToolbarSearch is the
 * included search layout's binding. Neither one is a view.
 */
public abstract class ListPanelBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ItemBinding listViewModel;

  @NonNull
  public final ContactSearchBinding inToolbarSearch;

  /** The view of inToolbarSearch, under the name some screens use. */
  @NonNull
  public final ContactSearchBinding searchLayout;

  @NonNull
  public final ListView listView;

  /**
   * The nested bindings are passed in already built, and this constructor only stores the
   * references.
   */
  protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout rootLayout, FrameLayout frameContainer,
      ItemBinding listViewModel, ContactSearchBinding inToolbarSearch, ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.listViewModel = listViewModel;
    this.inToolbarSearch = inToolbarSearch;
    this.searchLayout = inToolbarSearch;
    this.listView = listView;
  }
}
