/*
 * Inflates layout_impersonal_warning into a binding that has no variables or view fields of its
 * own. The three-argument inflate forwards to the four-argument one with the app-wide default
 * component, which passes the layout id to the library's inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

/**
 * Binding of layout_impersonal_warning, the warning shown above a mail whose sender is not a person. The including screens only show or hide it.
 */
public abstract class ImpersonalWarningBinding extends ViewDataBinding {

    /**
     * Protected, so callers get an instance through inflate rather than this constructor; the
     * arguments go straight to ViewDataBinding.
     */
    protected ImpersonalWarningBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ImpersonalWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever DataBindingUtil holds app-wide, so any binding
        // adapters it carries apply here too.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImpersonalWarningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The generic type argument fixes the return type, so the result needs no cast at the call
        // site.
        return ViewDataBinding.<ImpersonalWarningBinding>inflateInternal(inflater, R.layout.layout_impersonal_warning, root, attachToRoot, component);
    }
}
