/*
 * Holds a recycler list, a ViewPager2 and a plain view as final fields. It has no inflate helper
 * and no bindable values. A subclass supplies the views through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View emptyView;

  protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerList, ViewPager2 viewPager, View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.viewPager = viewPager;
    this.emptyView = emptyView;
  }
}
