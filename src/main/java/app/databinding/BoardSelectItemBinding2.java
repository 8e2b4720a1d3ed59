/*
 * Declares the binding for one board selection list row, exposing its root layout, two icons,
 * title text and divider. Static inflate methods build it from the item_board_select_root_list
 * layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class BoardSelectItemBinding2 extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView titleText;

  public final View dividerView;

  protected BoardSelectItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView leftIcon, ImageView rightIcon, TextView titleText,
      View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.dividerView = dividerView;
  }

  public static BoardSelectItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BoardSelectItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The binding that inflateInternal returns is cast to this type. With attachToRoot false, root
    // only lends layout parameters, as with LayoutInflater.
    return (BoardSelectItemBinding2) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_board_select_root_list, root, attachToRoot, component);
  }
}
