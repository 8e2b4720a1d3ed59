/*
 * Abstract data binding for a layout whose only named view is one message TextView, set once by
 * the constructor as a public final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageOnlyBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvPopupMessageOnly;

    protected MessageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPopupMessageOnly) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPopupMessageOnly = tvPopupMessageOnly;
    }
}
