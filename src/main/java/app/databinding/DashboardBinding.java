/*
 * Holds the views of a dashboard layout: three constraint layouts, three cards, four icons, two
 * lists, five titles and two dividers. A subclass maps them from the layout and passes them to the
 * constructor in one fixed order, and that assignment is the only logic here. No variables are
 * declared, so callers fill the lists and texts through the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DashboardBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout footerLayout;
    public final CardView firstCard, secondCard, thirdCard;
    public final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon;
    public final RecyclerView firstList, secondList;
    public final TextView titleView, firstTitle, secondTitle, thirdTitle, fourthTitle;
    public final View firstDivider, secondDivider;

    /**
     * Arguments match fields by position, not by name. Several parameter names differ from the
     * fields they fill: viewPager becomes headerLayout and hand becomes firstIcon. A reordered
     * call would therefore swap views of the same type without any error.
     */
    protected DashboardBinding(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            ConstraintLayout viewPager,
            ConstraintLayout tabLayout,
            CardView temp0,
            CardView temp1,
            CardView temp2,
            ImageView hand,
            ImageView favorite,
            ImageView upcoming,
            ImageView thumb,
            RecyclerView rowPinned,
            RecyclerView rowFavorite,
            TextView titleView,
            TextView titleHand,
            TextView titleFavorite,
            TextView titleUpcoming,
            TextView titleThumb,
            View divider1,
            View divider2
    ) {
        super(localFieldCount, root, component);
        this.rootLayout = container;
        this.headerLayout = viewPager;
        this.footerLayout = tabLayout;
        this.firstCard = temp0;
        this.secondCard = temp1;
        this.thirdCard = temp2;
        this.firstIcon = hand;
        this.secondIcon = favorite;
        this.thirdIcon = upcoming;
        this.fourthIcon = thumb;
        this.firstList = rowPinned;
        this.secondList = rowFavorite;
        this.titleView = titleView;
        this.firstTitle = titleHand;
        this.secondTitle = titleFavorite;
        this.thirdTitle = titleUpcoming;
        this.fourthTitle = titleThumb;
        this.firstDivider = divider1;
        this.secondDivider = divider2;
    }
}
