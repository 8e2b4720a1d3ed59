/*
 * Holds the views of a progress layout for a concrete binding to fill: four constraint boxes, a
 * Guideline, five icons, two ProgressBars, three texts and a divider. It declares no bindable
 * variables and only stores views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding2 extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    /**
     * A Guideline is a ConstraintLayout helper that positions other views and is not drawn itself.
     */
    public final Guideline guideline;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final ImageView fifthIcon;
    /**
     * The two bars are separate views, and nothing here links their progress.
     */
    public final ProgressBar firstProgressBar;
    public final ProgressBar secondProgressBar;
    public final TextView percentText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final View divider;

    /**
     * Each of the sixteen arguments goes to the field of the same name; same-typed arguments are
     * told apart only by their order.
     */
    protected ProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout, Guideline guideline, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon, ProgressBar firstProgressBar, ProgressBar secondProgressBar, TextView percentText, TextView subtitleText, TextView footerText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.guideline = guideline;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.firstProgressBar = firstProgressBar;
        this.secondProgressBar = secondProgressBar;
        this.percentText = percentText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.divider = divider;
    }

}
