/*
 * Holds a TabLayout and a ViewPager2 along with title and subtitle TextViews from one layout,
 * stored as final fields. Like TabPagerBinding, it does not connect the tabs to the pager or set
 * any text; the code using the binding must do both.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TitledTabPagerBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ViewPager2 viewPager;

  protected TitledTabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, TextView titleText, TextView subtitleText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.viewPager = viewPager;
  }
}
