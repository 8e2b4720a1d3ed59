/*
 * Holds a layout with two constraint layouts, a FrameLayout overlay and a circular progress
 * indicator. A subclass passes the views to the constructor, which stores them by position:
 * container becomes topLayout, viewPager becomes contentLayout, tabLayout becomes overlay and temp
 * becomes progressIndicator.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class ProgressOverlayBinding extends ViewDataBinding {
    public final ConstraintLayout topLayout;


    public final ConstraintLayout contentLayout;


    public final FrameLayout overlay;


    public final CircularProgressIndicator progressIndicator;


    protected ProgressOverlayBinding(
            Object localFieldCount,
            View root,
            int component,
            ConstraintLayout container,
            ConstraintLayout viewPager,
            FrameLayout tabLayout,
            CircularProgressIndicator temp
    ) {
        super(localFieldCount, root, component);
        this.topLayout = container;
        this.contentLayout = viewPager;
        this.overlay = tabLayout;
        this.progressIndicator = temp;
    }
}
