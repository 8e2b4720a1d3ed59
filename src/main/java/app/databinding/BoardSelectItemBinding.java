/*
 * Abstract binding for the item_board_select_no_child layout, exposing its root ConstraintLayout
 * and one TextView, which a concrete subclass passes in through the constructor. Both inflate
 * overloads end in inflateInternal, and the short one fills in the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class BoardSelectItemBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final TextView nameText;

    protected BoardSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout parameters and the caller must add the view itself.
     */
    public static BoardSelectItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BoardSelectItemBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<BoardSelectItemBinding>inflateInternal(inflater, R.layout.item_board_select_no_child, root, attachToRoot, component);
    }
}
