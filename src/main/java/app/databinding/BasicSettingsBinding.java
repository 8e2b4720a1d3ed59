/*
 * Holds typed references to the views of a settings screen: an app bar, three constraint
 * containers, two setting item views, a scroll view and an included toolbar binding. A subclass
 * passes every view to the protected constructor. That constructor first sets up the base
 * ViewDataBinding, then stores each view in a final public field that callers read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

/**
 * Abstract, so an instance exists only through a subclass that finds the views and calls the
 * constructor below.
 */
public abstract class BasicSettingsBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout containerBottom;
    @NonNull
    public final ConstraintLayout containerMiddle;
    @NonNull
    public final ConstraintLayout containerTop;
    @NonNull
    public final BasicSettingItemView firstItem;
    @NonNull
    public final BasicSettingItemView secondItem;
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ToolbarSettingsBinding toolbar;

    /** The view of toolbar, under the name some screens use. */
    @NonNull
    public final ToolbarSettingsBinding toolbarLayout;

    protected BasicSettingsBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final AppBarLayout appBar,
                                    @NonNull final ConstraintLayout containerTop,
                                    @NonNull final ConstraintLayout containerMiddle,
                                    @NonNull final ConstraintLayout containerBottom,
                                    @NonNull final ToolbarSettingsBinding toolbar,
                                    @NonNull final BasicSettingItemView firstItem,
                                    @NonNull final BasicSettingItemView secondItem,
                                    @NonNull final ScrollView scrollView) {
        // Java requires this call to come first. It passes the root view and localFieldCount, the
        // number of observed fields the base class tracks, to ViewDataBinding before any view
        // field is set.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;

        this.containerTop = containerTop;
        this.containerMiddle = containerMiddle;
        this.containerBottom = containerBottom;

        this.toolbar = toolbar;
        // toolbarLayout gets the same binding object as toolbar, so both fields reach the same
        // included views.
        this.toolbarLayout = toolbar;

        this.firstItem = firstItem;
        this.secondItem = secondItem;

        this.scrollView = scrollView;
    }
}
