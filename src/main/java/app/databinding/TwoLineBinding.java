/*
 * Holds an icon and two text views for a two-line layout. The constructor stores them by position:
 * container fills icon, viewPager fills primaryText and tabLayout fills tvTitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLineBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView primaryText;
    public final TextView tvTitle;

    protected TwoLineBinding(
            Object localFieldCount,
            View root,
            int component,
            ImageView container,
            TextView viewPager,
            TextView tabLayout
    ) {
        super(localFieldCount, root, component);
        this.icon = container;
        this.primaryText = viewPager;
        this.tvTitle = tabLayout;
    }
}
