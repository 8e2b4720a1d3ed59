/*
 * Holds the views of an info card layout, including the binding of an included image-and-text
 * item, and declares a title variable. A subclass passes the views in constructor order and
 * implements setTitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InfoCardBinding extends ViewDataBinding  {
    public final ConstraintLayout clRecent;
    public final ConstraintLayout clRegister;
    /**
     * This is the included layout's own binding, so its icon and label are reached through item
     * rather than through this class.
     */
    public final ImageTextBinding3 item;
    public final ImageView icon, secondIcon;
    public final TextView titleView, subtitleView;
    protected String title;

    protected InfoCardBinding(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            ConstraintLayout viewPager,
            ImageTextBinding3 tabLayout,
            ImageView temp0,
            ImageView temp1,
            TextView temp2,
            TextView temp3
    ) {
        super(localFieldCount, root, component);
        this.clRecent = container;
        this.clRegister = viewPager;
        this.item = tabLayout;
        this.icon = temp0;
        this.secondIcon = temp1;
        this.titleView = temp2;
        this.subtitleView = temp3;
    }

    public abstract void setTitle(String title);
}
