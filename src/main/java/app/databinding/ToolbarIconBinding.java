/*
 * Holds a toolbar layout's views: an icon, the Toolbar, and the title and subtitle texts. A
 * concrete binding sets them once through the constructor, using views from its mapped array; this
 * class adds no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarIconBinding extends ViewDataBinding {

    public final ImageView icon;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    protected ToolbarIconBinding(Object obj, View view, int i, ImageView imageView, Toolbar toolbar, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.icon = imageView;
        this.toolbar = toolbar;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
