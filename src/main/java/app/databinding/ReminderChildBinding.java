/*
 * Abstract binding holder for a row layout with a root constraint layout, an icon and a label,
 * plus static inflate helpers that build the concrete binding.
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

public abstract class ReminderChildBinding extends ViewDataBinding {
  /**
   * Root container of the row, kept as a final field.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView iconView;

  public final TextView labelText;

  protected ReminderChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component to the four-argument
   * version.
   */
  public static ReminderChildBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return ReminderChildBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the item_reminder_child layout and casts the result; attachToRoot decides whether the
   * new view is added to root.
   */
  @Deprecated
  public static ReminderChildBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ReminderChildBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_reminder_child, root, attachToRoot, component);
  }
}
