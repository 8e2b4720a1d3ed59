/*
 * Gives typed access to a list screen layout. It has an app bar, an included toolbar binding,
 * layouts for the empty, loading and error states, three recycler views, a scroll view and several
 * text views. The protected constructor stores each view in a final field in the order of its
 * parameters. The only mutable state is the viewModel field, which the constructor leaves unset.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import eas.kind.KindViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout emptyLayout;
    public final ConstraintLayout loadingLayout;
    public final ConstraintLayout errorLayout;
    /**
     * A nested binding for the included toolbar layout rather than a view; the toolbar's own views
     * are reached through this object.
     */
    public final ToolbarSettingsBinding toolbar;
    public final ImageView emptyImage;
    public final RecyclerView listView;
    public final RecyclerView secondListView;
    public final RecyclerView thirdListView;
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView actionText;
    public final TextView footerText;
    /**
     * Not final and not assigned by the constructor, so it stays null until a subclass sets it;
     * being protected, it is visible only to subclasses and classes in this package.
     */
    protected KindViewModel viewModel;

    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ConstraintLayout headerLayout
        , ConstraintLayout contentLayout
        , ConstraintLayout footerLayout
        , ConstraintLayout emptyLayout
        , ConstraintLayout loadingLayout
        , ConstraintLayout errorLayout
        , ToolbarSettingsBinding toolbar
        , ImageView emptyImage
        , RecyclerView listView
        , RecyclerView secondListView
        , RecyclerView thirdListView
        , ScrollView scrollView
        , TextView titleText
        , TextView subtitleText
        , TextView actionText
        , TextView footerText
        ) {
        // Passes _localFieldCount to ViewDataBinding as the number of observable fields it tracks;
        // every view argument must already be resolved, because each field is final and is
        // assigned only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.toolbar = toolbar;
        this.emptyImage = emptyImage;
        this.listView = listView;
        this.secondListView = secondListView;
        this.thirdListView = thirdListView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerText = footerText;
    }

}
