/*
 * Holds the views of a toolbar layout with two icons: the container ConstraintLayout, both
 * ImageViews and the Toolbar, each stored once by the protected constructor. A concrete binding
 * subclass supplies them and does the binding work, while this class only exposes the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarIconsBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final Toolbar toolbar;

    protected ToolbarIconsBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, Toolbar toolbar) {
        super(obj, view, i);
        this.container = constraintLayout;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.toolbar = toolbar;
    }
}
