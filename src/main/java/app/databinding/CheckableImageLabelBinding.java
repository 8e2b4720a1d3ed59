/*
 * Declares the binding for an icon with a label whose checked state is a bindable variable, set
 * through setChecked by the concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableImageLabelBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView label;

  /**
   * Boxed, so it may be null until setChecked is called.
   */
  protected Boolean checked;

  protected CheckableImageLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setChecked(Boolean checked);
}
