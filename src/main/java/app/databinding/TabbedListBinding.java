package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of a tabbed list layout.
 */
public abstract class TabbedListBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ConstraintLayout container;
    public final FrameLayout fragmentContainer;
    public final ToolbarTitleBinding4 emptyState;
    public final ListView listView;
    public final ToggleBinding2 header;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final View divider;

    /**
     * The first argument reaches ViewDataBinding as the binding component, and the int as the
     * observed field count. Fields are filled by argument position, and parameter names differ
     * from the fields, so follow the order.
     */
    protected TabbedListBinding(
            Object localFieldCount,
            View root,
            int component,
            AppBarLayout container,
            ConstraintLayout emptyState,
            FrameLayout listView,
            ToolbarTitleBinding4 header,
            ListView tabLayout,
            ToggleBinding2 viewPager,
            TabLayout divider,
            ViewPager2 temp,
            View dividerView
    ) {
        super(localFieldCount, root, component);
        this.appBar = container;
        this.container = emptyState;
        this.fragmentContainer = listView;
        this.emptyState = header;
        this.listView = tabLayout;
        this.header = viewPager;
        this.tabLayout = divider;
        this.viewPager = temp;
        this.divider = dividerView;
    }
}
