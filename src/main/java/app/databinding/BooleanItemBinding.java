/*
 * Abstract binding holder for an icon and a label, plus a nullable Boolean variable that
 * subclasses receive through setEnabledState.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView labelText;

  /**
   * Boxed Boolean, so it is null until set and null stays distinct from false.
   */
  protected Boolean enabled;

  protected BooleanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
  }

  public abstract void setEnabledState(Boolean enabled);
}
