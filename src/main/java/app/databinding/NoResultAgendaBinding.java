/*
 * Abstract binding holder for an empty-result view with an icon and a message, with static inflate
 * helpers that create the concrete binding for its layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class NoResultAgendaBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView messageText;

  protected NoResultAgendaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  /**
   * Convenience overload that passes DataBindingUtil's default component to the four-argument
   * version.
   */
  public static NoResultAgendaBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return NoResultAgendaBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the item_calendar_list_no_result_for_agenda layout through the framework; the cast
   * holds because that layout's binding class extends this one.
   */
  @Deprecated
  public static NoResultAgendaBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (NoResultAgendaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_list_no_result_for_agenda, root, attachToRoot, component);
  }
}
