/*
 * Exposes a layout's ViewPager2 as the final pager field so callers can configure it directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBinding3 extends ViewDataBinding {
  @NonNull
  public final ViewPager2 pager;

  protected PagerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
  }
}
