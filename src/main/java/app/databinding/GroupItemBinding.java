/*
 * Abstract binding for a row with a constraint Group, an icon, a label and top and bottom
 * dividers. The constructor stores each view once, except the label, which is also published as
 * tvEmail so both names reach one TextView.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class GroupItemBinding extends ViewDataBinding {
  public final Group groupView;

  public final ImageView iconView;

  public final TextView labelText;

  /** The view of labelText, under the name of its id. */
  @NonNull
  public final TextView tvEmail;

  public final View topDivider;

  public final View bottomDivider;

  protected GroupItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group groupView, ImageView iconView, TextView labelText, View topDivider,
      View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupView = groupView;
    this.iconView = iconView;
    this.labelText = labelText;
    this.tvEmail = labelText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }
}
