/*
 * Holds a RecyclerView, a ViewPager2 and a footer view of one layout, for a concrete binding to
 * fill. footer is typed as a plain View, so widget-specific methods need a cast.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ListPagerBinding extends ViewDataBinding {

    // views
    public final RecyclerView recyclerView;
    public final ViewPager2 viewPager;
    public final View footer;

    protected ListPagerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ViewPager2 viewPager, View footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.viewPager = viewPager;
        this.footer = footer;
    }

}
