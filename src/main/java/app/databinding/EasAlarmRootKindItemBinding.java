/*
 * Abstract data binding for one list row: a ConstraintLayout root holding an icon, a name text and
 * a divider view. The static inflate methods build such a row from
 * R.layout.item_eas_alaram_root_kind_list. The three-argument form passes DataBindingUtil's
 * default component to the four-argument form, which does the inflation.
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

public abstract class EasAlarmRootKindItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clEasAlarmItemRoot;
    @NonNull
    public final ImageView ivEasAlarmRootListIcon;
    @NonNull
    public final TextView tvEasAlarmRootListName;
    @NonNull
    public final View vwEasAlarmRootListDivier;

    protected EasAlarmRootKindItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clEasAlarmItemRoot, ImageView ivEasAlarmRootListIcon, TextView tvEasAlarmRootListName, View vwEasAlarmRootListDivier) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clEasAlarmItemRoot = clEasAlarmItemRoot;
        this.ivEasAlarmRootListIcon = ivEasAlarmRootListIcon;
        this.tvEasAlarmRootListName = tvEasAlarmRootListName;
        this.vwEasAlarmRootListDivier = vwEasAlarmRootListDivier;
    }

    /**
     * As with LayoutInflater, with attachToRoot false the parent only supplies layout params and
     * the row is not added to it.
     */
    public static EasAlarmRootKindItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EasAlarmRootKindItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while the binding generated for that layout is this type; otherwise
        // it throws ClassCastException.
        return (EasAlarmRootKindItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_eas_alaram_root_kind_list, root, attachToRoot, component);
    }
}
