/*
 * Holds a content column, an expand icon and a scroll view of the expandable layout, and inflates
 * that layout through the data binding runtime. The three-argument inflate adds the default
 * component; the deprecated four-argument one calls inflateInternal with
 * R.layout.expandable_layout and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class ExpandableLayoutBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final AppCompatImageView expandIcon;
    public final NestedScrollView scrollView;

    /**
     * The three views are stored in parameter order; o and n pass through to ViewDataBinding.
     */
    protected ExpandableLayoutBinding(final Object o, final View view, final int n, final LinearLayout contentLayout, final AppCompatImageView expandIcon, final NestedScrollView scrollView) {
        super(o, view, n);
        this.contentLayout = contentLayout;
        this.expandIcon = expandIcon;
        this.scrollView = scrollView;
    }

    /**
     * Forwards to the deprecated overload with DataBindingUtil.getDefaultComponent() and leaves the other arguments unchanged.
     */
    public static ExpandableLayoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ExpandableLayoutBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // b decides whether the inflated root is attached to viewGroup.
        return (ExpandableLayoutBinding) inflateInternal(layoutInflater, R.layout.expandable_layout, viewGroup, b, o);
    }
}
