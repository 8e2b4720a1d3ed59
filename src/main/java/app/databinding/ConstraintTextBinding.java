/*
 * Abstract binding exposing a root ConstraintLayout and a label TextView, both stored as the
 * constructor receives them; it declares no variables, setters or inflate helpers.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    public final TextView label;
    public final ConstraintLayout rootLayout;

    protected ConstraintTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.label = label;
    }
}
