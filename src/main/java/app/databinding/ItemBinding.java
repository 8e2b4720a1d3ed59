/*
 * Abstract binding for a simple row of a root ConstraintLayout, an icon and a text view, which the
 * constructor stores as final fields from the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconView;

  public final TextView textView;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.textView = textView;
  }
}
