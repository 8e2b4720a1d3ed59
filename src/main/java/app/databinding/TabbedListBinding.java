/*
 * Holds the views of a contacts search and tab screen: an app bar, a container, a search frame,
 * two included bindings, a search history list, tabs, a ViewPager2 and a divider. The constructor
 * stores each argument by position. Four views are stored twice, under a general name and under
 * their id's name. So appBar and ablContacts, listView and lvSearchHistory, tabLayout and
 * tlContactGroup, and viewPager and vpContactsList always refer to the same object.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class TabbedListBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    /** The view of appBar, under the name of its id. */
    @NonNull
    public final AppBarLayout ablContacts;
    public final ConstraintLayout container;
    public final FrameLayout flSearchContacts;
    /**
     * This field holds the binding of an included title toolbar layout, taken from the header
     * argument; the header field in turn holds the no-data layout binding.
     */
    public final ToolbarTitleBinding4 emptyState;
    public final ListView listView;

    /** The view of listView, under the name of its id. */
    @NonNull
    public final ListView lvSearchHistory;
    public final SearchNoContactDataLayoutBinding header;
    public final TabLayout tabLayout;

    /** The view of tabLayout, under the name of its id. */
    @NonNull
    public final TabLayout tlContactGroup;
    public final ViewPager2 viewPager;

    /** The view of viewPager, under the name of its id. */
    @NonNull
    public final ViewPager2 vpContactsList;
    public final View divider;

    protected TabbedListBinding(
            Object localFieldCount,
            View root,
            int component,
            AppBarLayout container,
            ConstraintLayout emptyState,
            FrameLayout listView,
            ToolbarTitleBinding4 header,
            ListView tabLayout,
            SearchNoContactDataLayoutBinding viewPager,
            TabLayout divider,
            ViewPager2 temp,
            View dividerView
    ) {
        super(localFieldCount, root, component);
        this.appBar = container;
        this.ablContacts = container;
        this.container = emptyState;
        this.flSearchContacts = listView;
        this.emptyState = header;
        this.listView = tabLayout;
        this.lvSearchHistory = tabLayout;
        this.header = viewPager;
        this.tabLayout = divider;
        this.tlContactGroup = divider;
        this.viewPager = temp;
        this.vpContactsList = temp;
        this.divider = dividerView;
    }
}
