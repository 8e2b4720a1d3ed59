/*
 * Exposes the views of the server mode dialog as public final fields, three per mode: a clickable
 * row, its indicator image and its marker text. The modes come in the order product, preset, test
 * and dev. A subclass such as ServerSelectBindingImpl passes the views in through the protected
 * constructor. The static factories inflate or bind dialog_server_select with the default
 * DataBindingComponent.
 */
package app.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.auth.R;

/**
 * Binding of the server mode dialog (dialog_server_select): one row a mode, with the marker and indicator of the stored mode.
 */
public abstract class ServerSelectBinding extends ViewDataBinding {

    public final LinearLayout productButton;
    public final ImageView productIndicator;
    public final TextView productMarker;
    public final LinearLayout presetButton;
    public final ImageView presetIndicator;
    public final TextView presetMarker;
    public final LinearLayout testButton;
    public final ImageView testIndicator;
    public final TextView testMarker;
    public final LinearLayout devButton;
    public final ImageView devIndicator;
    public final TextView devMarker;

    /**
     * The parameter order must match ServerSelectBindingImpl's bindings slots 1 to 12, which it
     * passes positionally.
     */
    protected ServerSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout productButton,
            ImageView productIndicator,
            TextView productMarker,
            LinearLayout presetButton,
            ImageView presetIndicator,
            TextView presetMarker,
            LinearLayout testButton,
            ImageView testIndicator,
            TextView testMarker,
            LinearLayout devButton,
            ImageView devIndicator,
            TextView devMarker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productButton = productButton;
        this.productIndicator = productIndicator;
        this.productMarker = productMarker;
        this.presetButton = presetButton;
        this.presetIndicator = presetIndicator;
        this.presetMarker = presetMarker;
        this.testButton = testButton;
        this.testIndicator = testIndicator;
        this.testMarker = testMarker;
        this.devButton = devButton;
        this.devIndicator = devIndicator;
        this.devMarker = devMarker;
    }

    public static ServerSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot behaves as in LayoutInflater.inflate: true adds the inflated view to root,
        // while false only uses root for layout parameters.
        return ViewDataBinding.<ServerSelectBinding>inflateInternal(inflater, R.layout.dialog_server_select, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ServerSelectBinding bind(View view) {
        // The cast assumes the view was inflated from dialog_server_select.
        return (ServerSelectBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_server_select);
    }
}
