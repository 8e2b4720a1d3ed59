/*
 * Holds a toolbar layout's toolbar, title and subtitle views, plus title and subtitle text fields
 * that subclasses fill through the abstract setters; the constructor stores only the views, so
 * both text fields start null.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding extends ViewDataBinding {

    protected CharSequence title;
    public abstract void setTitle(CharSequence title);

    protected CharSequence subtitle;
    public abstract void setSubtitle(CharSequence subtitle);

    public final Toolbar toolbar;

    /** The view of toolbar, under the name the screens use. */
    @NonNull
    public final Toolbar tbApp;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * The title and subtitle parameters are TextViews stored in titleView and subtitleView, not in
     * the CharSequence fields of the same names.
     */
    protected ToolbarTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tbApp = toolbar;
        this.titleView = title;
        this.subtitleView = subtitle;
    }
}
