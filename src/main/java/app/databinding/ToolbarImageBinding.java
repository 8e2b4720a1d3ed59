/*
 * Holds the views of an image toolbar layout: a root container, a close image, a toolbar and a
 * label. The constructor stores each view once and also assigns the image and the label to alias
 * fields, so both names of a pair refer to the same view object.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarImageBinding extends ViewDataBinding {

    public final ConstraintLayout layoutRoot;

    public final ImageView ivClose;

    /** The view of ivClose, under the name some screens use. */
    @NonNull
    public final ImageView imageView;

    public final Toolbar toolbar;

    public final TextView labelView;

    /** The view of labelView, under the name the screens use. */
    @NonNull
    public final TextView tvTitle;

    /**
     * Only four views are passed in; the two alias fields are filled from those views rather than
     * from extra parameters.
     */
    protected ToolbarImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout layoutRoot, ImageView ivClose, Toolbar toolbar, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.ivClose = ivClose;
        this.imageView = ivClose;
        this.toolbar = toolbar;
        this.labelView = labelView;
        this.tvTitle = labelView;
    }
}
