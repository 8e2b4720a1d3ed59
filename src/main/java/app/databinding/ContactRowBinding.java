/*
 * Holds three constraint boxes, an avatar image and four texts of a row layout, for a concrete
 * binding to fill. It declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContactRowBinding extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout avatarLayout;
    public final ConstraintLayout textLayout;
    public final ImageView avatar;
    public final TextView nameText;
    public final TextView emailText;
    public final TextView dateText;
    public final TextView countText;

    /**
     * Each argument goes to the field of the same name; only argument order, not view type, tells
     * the four TextViews apart.
     */
    protected ContactRowBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, ConstraintLayout avatarLayout, ConstraintLayout textLayout, ImageView avatar, TextView nameText, TextView emailText, TextView dateText, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarLayout = avatarLayout;
        this.textLayout = textLayout;
        this.avatar = avatar;
        this.nameText = nameText;
        this.emailText = emailText;
        this.dateText = dateText;
        this.countText = countText;
    }

}
