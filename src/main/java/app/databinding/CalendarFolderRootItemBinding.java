/*
 * Abstract binding for the item_calendar_folder_root_list row, holding its root layout, two icons,
 * a name text and a divider, with static factories that inflate that layout into a binding.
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

public abstract class CalendarFolderRootItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconView;

  public final ImageView badgeIcon;

  public final TextView nameText;

  public final View divider;

  protected CalendarFolderRootItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView iconView, ImageView badgeIcon,
      TextView nameText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.badgeIcon = badgeIcon;
    this.nameText = nameText;
    this.divider = divider;
  }

  /**
   * Passes the app-wide default DataBindingComponent, which stays null unless one was set through
   * DataBindingUtil.
   */
  public static CalendarFolderRootItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarFolderRootItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout against the given parent and returns its generated
    // binding. With attachToRoot false, the parent only supplies layout params and the view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_folder_root_list, root, attachToRoot, component);
  }
}
