/*
 * Abstract binding for a layout holding a ViewPager2 inside a root ConstraintLayout; the
 * constructor only stores both views.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ViewPager2 pager;

  protected PagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.pager = pager;
  }
}
