/*
 * Holds the icon, label and root ConstraintLayout of the R.layout.item_eas_alaram_child_kind_list
 * layout as final fields, so callers reach those views without lookups. Both inflate overloads end
 * in ViewDataBinding.inflateInternal, and the three-argument one supplies
 * DataBindingUtil.getDefaultComponent() as the component.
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

public abstract class AlarmChildKindItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView labelText;
    public final ConstraintLayout rootLayout;

  /**
   * Subclasses pass in views already found in the inflated layout, and each one is stored once in
   * its final field.
   */
  protected AlarmChildKindItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
  }

  public static AlarmChildKindItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component, but the layout id is fixed, so every result binds the same item
   * layout.
   */
  @Deprecated
  public static AlarmChildKindItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<AlarmChildKindItemBinding>inflateInternal(inflater, R.layout.item_eas_alaram_child_kind_list, root, attachToRoot, component);
  }
}
