/*
 * Declares the binding for one mail alarm folder row, exposing its root layout, start and end
 * icons, title and subtitle. Static inflate methods build it from the item_mail_alaram_folder_list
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

public abstract class MailAlarmFolderItemBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconStart;

  public final ImageView iconEnd;

  public final TextView titleText;

  public final TextView subtitleText;

  protected MailAlarmFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconStart, ImageView iconEnd, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static MailAlarmFolderItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailAlarmFolderItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The binding that inflateInternal returns is cast to this type. With attachToRoot false, root
    // only lends layout parameters and the row is not added to it.
    return (MailAlarmFolderItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_mail_alaram_folder_list, root, attachToRoot, component);
  }
}
