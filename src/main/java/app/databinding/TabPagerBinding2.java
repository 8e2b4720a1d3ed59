/*
 * Holds an app bar, an included TitleBarBinding, a TabLayout and a ViewPager2 of one layout, plus
 * a ContactsViewModel variable that this class never reads.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.contacts3.ContactsViewModel;

public abstract class TabPagerBinding2 extends ViewDataBinding {

    // views
    public final AppBarLayout appBar;
    /**
     * Binding of an included layout, not a view; its views are reached through it.
     */
    public final TitleBarBinding titleBar;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    // variables
    protected ContactsViewModel viewModel;

    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, TitleBarBinding titleBar, TabLayout tabLayout, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.titleBar = titleBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
