/*
 * Abstract binding holder for an icon and a label, with a nullable Boolean variable that has no
 * setter declared here, so only subclasses or this package can write it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanTextItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView labelText;

  protected Boolean enabled;

  protected BooleanTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
