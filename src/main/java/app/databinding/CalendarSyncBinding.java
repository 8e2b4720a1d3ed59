/*
 * Abstract binding for the layout_calendar_sync layout, exposing its root ConstraintLayout, a
 * ProgressBar, and title and message TextViews. The short inflate passes the default binding
 * component to the deprecated overload, which does the work through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class CalendarSyncBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView messageText;

    protected CalendarSyncBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ProgressBar progressBar, TextView titleText,
            TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static CalendarSyncBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarSyncBinding inflate(LayoutInflater inflater,
            Object component) {
        // The layout is inflated with no parent and attachToRoot false, so the root's layout_
        // attributes are not applied and the caller must place getRoot() into a container itself.
        return ViewDataBinding.<CalendarSyncBinding>inflateInternal(inflater, R.layout.layout_calendar_sync, null, false, component);
    }
}
