/*
 * Binds an item of R.layout.item_calendar_select_root_list. It exposes the divider, two
 * ImageViews, a label and the root ConstraintLayout passed to the constructor, plus sharedIcon,
 * which the constructor looks up itself. Both inflate overloads end in
 * ViewDataBinding.inflateInternal, so every instance binds that one layout.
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

public abstract class SelectRootItemBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView iconA;
    public final ImageView iconB;
    public final TextView labelText;
    public final ConstraintLayout rootLayout;
    /** The shared-folder mark; looked up by id, since the generated constructor does not pass it. */
    public final ImageView sharedIcon;

  protected SelectRootItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconA, ImageView iconB, TextView labelText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.iconA = iconA;
    this.iconB = iconB;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
    // findViewById searches _root and its descendants and returns null when no view has
    // R.id.shared_icon. So sharedIcon is null for any layout without that id, and callers need to
    // check it before use.
    this.sharedIcon = _root.findViewById(R.id.shared_icon);
  }

  /**
   * Forwards with DataBindingUtil.getDefaultComponent() as the component.
   */
  public static SelectRootItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectRootItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SelectRootItemBinding>inflateInternal(inflater, R.layout.item_calendar_select_root_list, root, attachToRoot, component);
  }
}
