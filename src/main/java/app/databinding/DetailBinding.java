/*
 * Abstract binding for a detail screen made of an AppBarLayout, header, main, content, side and
 * footer ConstraintLayouts, a ScrollView, two RecyclerViews, an avatar image, and title, subtitle
 * and status texts. The accountHeader field is an included ToolbarSettingsBinding rather than a
 * plain view. It also declares a BoardSelectionViewModel field but no setter or getter for it.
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

import app.board2.BoardSelectionViewModel;

public abstract class DetailBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout contentLayout;
    public final ToolbarSettingsBinding accountHeader;
    public final ImageView avatarImage;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final RecyclerView historyView;
    public final RecyclerView listView;
    public final ConstraintLayout mainLayout;
    public final ScrollView scrollView;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final ConstraintLayout sideLayout;
    protected BoardSelectionViewModel mViewModel;

    /**
     * The constructor takes the layouts first, then the included binding and the views, an order
     * unlike the field declarations. Several parameters share a type (five ConstraintLayout, two
     * RecyclerView, three TextView), so a swap still compiles and binds the wrong view.
     */
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
            ConstraintLayout headerLayout, ConstraintLayout mainLayout,
            ConstraintLayout sideLayout, ToolbarSettingsBinding accountHeader, ImageView avatarImage,
            RecyclerView historyView, RecyclerView listView, ScrollView scrollView,
            TextView statusText, TextView subtitleText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.mainLayout = mainLayout;
        this.sideLayout = sideLayout;
        this.accountHeader = accountHeader;
        this.avatarImage = avatarImage;
        this.historyView = historyView;
        this.listView = listView;
        this.scrollView = scrollView;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
