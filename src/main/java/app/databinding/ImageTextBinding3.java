/*
 * Holds an icon, a label and their constraint root for a small image-and-text layout, plus a title
 * variable. The constructor stores the views, and title is a protected field that a subclass's
 * setTitle can store and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding3 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;


    public final ImageView icon;


    public final TextView label;


    protected String title;


    protected ImageTextBinding3(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            ImageView viewPager,
            TextView tabLayout
    ) {
        super(localFieldCount, root, component);
        this.rootLayout = container;
        this.icon = viewPager;
        this.label = tabLayout;
    }

    public abstract void setTitle(String title);
}
