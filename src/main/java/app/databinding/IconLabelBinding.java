/*
 * Pairs an ImageView with a TextView from one layout, stored as final fields by the protected
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView labelText;

  /**
   * Both views are stored as given; the class adds nothing beyond ViewDataBinding.
   */
  protected IconLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }
}
