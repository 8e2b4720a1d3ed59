/*
 * Holds the views of a calendar screen built around a DrawerLayout. These are two app bars, a
 * collapsing toolbar, the content scroll view and frames, a floating action button, a navigation
 * view, a progress bar, and the bindings of two included layouts. Five variables are declared as
 * protected fields with no setters here: title and subtitle text, a CalendarViewModel, and open
 * and close click listeners. The constructor is the only logic and assigns each argument to one
 * field in the order given.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import app.calendar4.CalendarViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dallanor.aeolos.ui.calendar.view.MpScrollView;

public abstract class MainDrawerBinding2 extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final AppBarLayout toolbarAppBar;
    public final ConstraintLayout contentLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final DrawerLayout dlCalendar;
    public final FloatingActionButton fab;
    public final FrameLayout calendarContainer;
    public final FrameLayout overlayFrame;
    public final AccountBinding inCalendarFolderList;
    public final ToolbarItemBinding inCalendarToolbar;
    public final MpScrollView contentFrame;
    public final NavigationView navigationView;
    public final ProgressBar progressBar;
    protected String titleText;
    protected String subtitleText;
    protected CalendarViewModel viewModel;
    protected View.OnClickListener openListener;
    protected View.OnClickListener closeListener;

    /**
     * Arguments map by position, and several names do not match their field: tabLayout fills
     * dlCalendar, viewPager fills fab and divider fills calendarContainer. The subclass must pass
     * the views in exactly this order.
     */
    protected MainDrawerBinding2(
            Object localFieldCount,
            View root,
            int component,
            AppBarLayout container,
            AppBarLayout emptyState,
            ConstraintLayout listView,
            CollapsingToolbarLayout header,
            DrawerLayout tabLayout,
            FloatingActionButton viewPager,
            FrameLayout divider,
            FrameLayout temp,
            AccountBinding temp0,
            ToolbarItemBinding temp1,
            MpScrollView temp2,
            NavigationView temp3,
            ProgressBar indicator
    ) {
        super(localFieldCount, root, component);
        this.appBar = container;
        this.toolbarAppBar = emptyState;
        this.contentLayout = listView;
        this.collapsingToolbar = header;
        this.dlCalendar = tabLayout;
        this.fab = viewPager;
        this.calendarContainer = divider;
        this.overlayFrame = temp;
        this.inCalendarFolderList = temp0;
        this.inCalendarToolbar = temp1;
        this.contentFrame = temp2;
        this.navigationView = temp3;
        this.progressBar = indicator;
    }
}
