package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds views only, with no binding variables.
 */
public abstract class ProfileToolbarBinding extends ViewDataBinding {
    public final ImageView icon;

    /** The view of icon, under the name the screens use. */
    @NonNull
    public final ImageView ivBack;
    public final Toolbar actionBar;
    public final TextView titleText;

    /** The view of titleText, under the name the screens use. */
    @NonNull
    public final TextView tvConfirm;

    /**
     * The Toolbar parameter is named actionBar and is stored under that name.
     */
    protected ProfileToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, Toolbar actionBar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.ivBack = icon;
        this.actionBar = actionBar;
        this.titleText = titleText;
        this.tvConfirm = titleText;
    }
}
