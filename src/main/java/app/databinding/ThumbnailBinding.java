/*
 * Holds the views of a thumbnail layout (a box, three images, a label and two plain views) for a
 * concrete binding to fill. It declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ThumbnailBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout container;
    public final ImageView thumbnail;
    public final ImageView badge;
    public final ImageView checkmark;
    public final TextView label;
    public final View overlay;
    public final View border;

    /**
     * Each argument goes to the field of the same name; the three images are told apart only by
     * their order.
     */
    protected ThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ImageView thumbnail, ImageView badge, ImageView checkmark, TextView label, View overlay, View border) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.thumbnail = thumbnail;
        this.badge = badge;
        this.checkmark = checkmark;
        this.label = label;
        this.overlay = overlay;
        this.border = border;
    }

}
