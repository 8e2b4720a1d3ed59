/*
 * Holds the views of a message body layout: a WebView and a body text view inside a
 * NestedScrollView, an attachment RecyclerView, a divider, and the binding of an included
 * EmailBodyItemBinding layout. It also has an AppViewModel variable. A subclass passes the views
 * to the constructor, which assigns them by position, and implements setItem, which can keep the
 * model in listItem.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import approval3.AppViewModel;

public abstract class WebContentBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final EmailBodyItemBinding toolbarLayout;
    public final NestedScrollView scrollView;
    public final RecyclerView attachmentList;
    public final TextView bodyText;
    public final View divider;
    public final WebView webView;
    protected AppViewModel listItem;

    protected WebContentBinding(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            EmailBodyItemBinding viewPager,
            NestedScrollView tabLayout,
            RecyclerView temp0,
            TextView temp1,
            View temp2,
            WebView indicator
    ) {
        super(localFieldCount, root, component);
        this.rootLayout = container;
        this.toolbarLayout = viewPager;
        this.scrollView = tabLayout;
        this.attachmentList = temp0;
        this.bodyText = temp1;
        this.divider = temp2;
        this.webView = indicator;
    }

    public abstract void setItem(AppViewModel appViewModel);
}
