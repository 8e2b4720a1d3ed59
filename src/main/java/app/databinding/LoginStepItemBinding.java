/*
 * Abstract binding for the item_login_step layout, exposing a step icon and step text. The
 * three-argument inflate passes the default binding component to the deprecated four-argument
 * overload, which inflates through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class LoginStepItemBinding extends ViewDataBinding {

    public final ImageView stepIcon;
    public final TextView stepText;

    protected LoginStepItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView stepIcon, TextView stepText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stepIcon = stepIcon;
        this.stepText = stepText;
    }

    public static LoginStepItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoginStepItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // root and attachToRoot are passed on unchanged: with attachToRoot true the new view is
        // added to root, otherwise root only provides layout parameters.
        return ViewDataBinding.<LoginStepItemBinding>inflateInternal(inflater, R.layout.item_login_step, root, attachToRoot, component);
    }
}
