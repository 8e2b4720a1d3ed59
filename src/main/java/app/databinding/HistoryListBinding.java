/*
 * Holds the views of a search history row, the delete and star icons and title and subtitle texts,
 * plus the listener and search parameter the row binds. Rows are created through the static
 * inflate methods, which inflate list_history2.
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

import history.SearchParamListener;

import com.dallanor.aeolos.model.v2.MpSearchParam;
import com.dallanor.aeolos2.R;

public abstract class HistoryListBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final ImageView deleteIcon;
    public final ImageView starIcon;
    public final TextView titleText;
    public final TextView subtitleText;

    protected HistoryListBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout root2, ImageView deleteIcon, ImageView starIcon,
        TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.root = root2;
        this.deleteIcon = deleteIcon;
        this.starIcon = starIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Uses the default binding component, so a caller only needs the inflater, an optional parent
     * and whether to attach to it.
     */
    @NonNull
    public static HistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates list_history2 with the given component. When attachToRoot is true, the new row is
     * added to root; otherwise root, if any, only supplies the layout parameters.
     */
    @NonNull
    @Deprecated
    public static HistoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_history2, root, attachToRoot, component);
    }

    public abstract void setHandler(SearchParamListener handler);

    public abstract void setSearchParam(MpSearchParam searchParam);
    /**
     * The setters are abstract, so these fields stay null until an implementing class stores the
     * handler and search parameter.
     */
    protected SearchParamListener historyHandler;
    protected MpSearchParam searchParam;

}
