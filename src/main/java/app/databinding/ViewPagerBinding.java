/*
 * Exposes the single ViewPager2 of its layout; the constructor stores it after the base class is
 * set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ViewPagerBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  protected ViewPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
