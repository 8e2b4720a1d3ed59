/*
 * Abstract binding for a toolbar with back, menu, search and more icons and title and subtitle
 * texts inside a root ConstraintLayout. Seven of its eight views are stored twice, once under a
 * plain name and once under a name matching the ids of another toolbar layout, so code written
 * against either naming reaches the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MainToolbarBinding extends ViewDataBinding {

    public final ImageView backIcon;
    public final ConstraintLayout rootLayout;
    public final ImageView menuIcon;
    public final ImageView moreIcon;
    public final ImageView searchIcon;
    public final TextView subtitleText;
    public final Toolbar toolbar;
    public final TextView titleText;

    // The same views under the names of their ids in toolbar_contacts_profile (MainToolbarBinding2).
    /** rootLayout (cl_toolbar_user_summary). */
    public final ConstraintLayout clToolbarUserSummary;
    /** backIcon (iv_close). */
    public final ImageView ivBack;
    /** menuIcon (iv_more). */
    public final ImageView ivMore;
    /** searchIcon (iv_register). */
    public final ImageView ivRegister;
    /** moreIcon (iv_toolbar_avatar). */
    public final ImageView ivToolbarAvatar;
    /** titleText (tv_toolbar_first_text): the initial on the toolbar avatar. */
    public final TextView tvToolbarInitial;
    /** subtitleText (tv_toolbar_name). */
    public final TextView tvToolbarName;

    /**
     * Each alias is final and set from the same parameter as its plain field, so the two names can
     * never point to different views. The Toolbar is the one view that gets no second name.
     */
    protected MainToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView backIcon, ImageView menuIcon,
            ImageView searchIcon, ImageView moreIcon, Toolbar toolbar, TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.menuIcon = menuIcon;
        this.searchIcon = searchIcon;
        this.moreIcon = moreIcon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.clToolbarUserSummary = rootLayout;
        this.ivBack = backIcon;
        this.ivMore = menuIcon;
        this.ivRegister = searchIcon;
        this.ivToolbarAvatar = moreIcon;
        this.tvToolbarInitial = titleText;
        this.tvToolbarName = subtitleText;
    }
}
