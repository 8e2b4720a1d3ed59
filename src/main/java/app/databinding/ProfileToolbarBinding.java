package app.databinding;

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
    public final Toolbar actionBar;
    public final TextView titleText;

    /**
     * The Toolbar parameter is named actionBar and is stored under that name.
     */
    protected ProfileToolbarBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, Toolbar actionBar, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.actionBar = actionBar;
        this.titleText = titleText;
    }
}
