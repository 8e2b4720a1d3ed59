/*
 * Abstract binding that exposes a single TextView, countText, stored by the constructor from the
 * view passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CountBinding2 extends ViewDataBinding {
  public final TextView countText;

  protected CountBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countText = countText;
  }
}
