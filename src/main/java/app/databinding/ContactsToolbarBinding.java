/*
 * Holds the views of a toolbar layout: a root container, logo, toolbar and title, along with a
 * protected title value.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContactsToolbarBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final ImageView logo;
    public final Toolbar toolbar;
    public final TextView titleText;

    /**
     * The root parameter is the view handed to ViewDataBinding, while root2 becomes the public
     * root field.
     */
    protected ContactsToolbarBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout root2, ImageView logo, Toolbar toolbar,
        TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.root = root2;
        this.logo = logo;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    protected CharSequence title;

}
