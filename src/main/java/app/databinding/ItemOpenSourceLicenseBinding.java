/*
 * Abstract holder for the licence row's four views, filled in by a concrete subclass through the
 * protected constructor; callers get an instance from inflate, which inflates
 * R.layout.item_open_source_license and lets the data binding library build the matching subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

/**
 * Row of the open source licence list: the library name, its licence text (shown when the row is
 * expanded) and the arrow that turns with it.
 */
public abstract class ItemOpenSourceLicenseBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final ImageView ivExpand;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observable fields
     * the subclass may watch; the view arguments must already be resolved from the inflated
     * layout.
     */
    protected ItemOpenSourceLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, TextView nameView, TextView tvDescription, ImageView ivExpand) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameView = nameView;
        this.tvDescription = tvDescription;
        this.ivExpand = ivExpand;
    }

    @NonNull
    public static ItemOpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the component registered through
        // DataBindingUtil, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemOpenSourceLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemOpenSourceLicenseBinding>inflateInternal(inflater, R.layout.item_open_source_license, root, attachToRoot, component);
    }
}
