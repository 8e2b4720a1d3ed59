/*
 * Declares a binding for a constraint root holding a linear container and a text view. The
 * subclass supplies all three views through the constructor, and no variables or update logic
 * exist here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLabelBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout container;

  public final TextView text;

  protected LinearLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, LinearLayout container, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.container = container;
    this.text = text;
  }
}
