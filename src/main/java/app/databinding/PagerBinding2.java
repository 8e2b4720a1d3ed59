/*
 * Abstract binding that holds a root ConstraintLayout, two text views and two ViewPager2 pagers; a
 * concrete subclass supplies the views along with the data binding runtime state.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBinding2 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final TextView textFirst;
    public final TextView textSecond;
    public final ViewPager2 pagerFirst;
    public final ViewPager2 pagerSecond;


    /**
     * The five views are stored in the order given, and o and n pass through to ViewDataBinding
     * unchanged. The two TextViews, and likewise the two pagers, share a type, so swapping them in
     * the call binds the wrong view.
     */
    protected PagerBinding2(final Object o, final View view, final int n,
                            final ConstraintLayout rootLayout,
                            final TextView textFirst,
                            final TextView textSecond,
                            final ViewPager2 pagerFirst,
                            final ViewPager2 pagerSecond) {

        super(o, view, n);
        this.rootLayout = rootLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.pagerFirst = pagerFirst;
        this.pagerSecond = pagerSecond;
    }
}
