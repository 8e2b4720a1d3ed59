/*
 * Typed handles to a container, an included search bar binding and a result RecyclerView, plus a
 * bindable query string.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSearchBinding extends ViewDataBinding {
  @Bindable
  protected String mQuery;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Included layout's binding, of type ImageTextBinding3; its views are reached through this
   * object.
   */
  @NonNull
  public final ImageTextBinding3 searchBarInclude;

  @NonNull
  public final RecyclerView resultList;

  protected RecyclerSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, ImageTextBinding3 searchBarInclude,
      RecyclerView resultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.searchBarInclude = searchBarInclude;
    this.resultList = resultList;
  }

  /**
   * Implemented by the subclass; null is allowed.
   */
  public abstract void setQuery(@Nullable String query);
}
