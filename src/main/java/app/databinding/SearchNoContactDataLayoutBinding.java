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
 * Binding of layout_search_no_contact_data, the empty state of a contact search without results. The including screens only show or hide it.
 */
public abstract class SearchNoContactDataLayoutBinding extends ViewDataBinding {

    protected SearchNoContactDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /** Shows the panel for true, hides it for false or null. */
    public void setValue(@Nullable Boolean value) {
        getRoot().setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public static SearchNoContactDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SearchNoContactDataLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SearchNoContactDataLayoutBinding>inflateInternal(inflater, R.layout.layout_search_no_contact_data, root, attachToRoot, component);
    }
}
