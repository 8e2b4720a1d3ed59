/*
 * Abstract data binding with no views of its own and one nullable Boolean variable, which the
 * subclass stores and applies through setFlag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FlagBinding extends ViewDataBinding {
    @Bindable
    protected Boolean mFlag;

    protected FlagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setFlag(@Nullable Boolean flag);
}
