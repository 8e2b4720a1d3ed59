/*
 * Abstract binding exposing a Toolbar and a title TextView, with the Toolbar also reachable as
 * tbApp.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTextBinding extends ViewDataBinding {

    public final TextView titleText;
    public final Toolbar toolbar;

    /** The view of toolbar, under the name the screens use. */
    @NonNull
    public final Toolbar tbApp;

    protected ToolbarTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        // tbApp and toolbar are final and set from the same parameter, so they always name one
        // view.
        this.tbApp = toolbar;
        this.titleText = titleText;
    }
}
