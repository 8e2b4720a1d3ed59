/*
 * Abstract data binding for a list row: a root layout, left and right icons and a title text.
 * inflate builds a row from R.layout.list_history. The three-argument overload fills in
 * DataBindingUtil's default component and delegates to the four-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class ListHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clSearchHistoryItemRoot;
    @NonNull
    public final ImageView ivHistoryLeftIcon;
    @NonNull
    public final ImageView ivHistoryRightIcon;
    @NonNull
    public final TextView tvHistoryTitle;

    protected ListHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clSearchHistoryItemRoot, ImageView ivHistoryLeftIcon, ImageView ivHistoryRightIcon, TextView tvHistoryTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clSearchHistoryItemRoot = clSearchHistoryItemRoot;
        this.ivHistoryLeftIcon = ivHistoryLeftIcon;
        this.ivHistoryRightIcon = ivHistoryRightIcon;
        this.tvHistoryTitle = tvHistoryTitle;
    }

    public static ListHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates and binds in one step; the cast throws ClassCastException if that layout's
        // binding is of another type.
        return (ListHistoryItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_history, root, attachToRoot, component);
    }
}
