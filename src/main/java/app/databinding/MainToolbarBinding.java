package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the main toolbar with its back, menu, search and more icons and two text lines.
 */
public abstract class MainToolbarBinding extends ViewDataBinding {

    public final ImageView backIcon;
    public final ConstraintLayout rootLayout;
    public final ImageView menuIcon;
    public final ImageView moreIcon;
    public final ImageView searchIcon;
    public final TextView subtitleText;
    public final Toolbar toolbar;
    public final TextView titleText;

    /**
     * Four ImageViews are passed by position. Swapping two of them compiles but wires the wrong
     * icon.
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
    }
}
