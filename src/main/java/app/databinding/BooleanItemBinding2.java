/*
 * Abstract binding holding an icon ImageView, a label TextView and an enabled value that a
 * concrete subclass stores through setEnabled.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanItemBinding2 extends ViewDataBinding {

    public final ImageView iconImage;
    public final TextView labelText;
    /**
     * This class never assigns it, so it stays null until a subclass's setEnabled stores a value;
     * being boxed, null is also a legal value.
     */
    protected Boolean mEnabled;

    protected BooleanItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView iconImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setEnabled(Boolean enabled);
}
