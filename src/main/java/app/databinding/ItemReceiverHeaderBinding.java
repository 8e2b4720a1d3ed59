/*
 * Holds the title view of a receiver header row and a bindable MpContactMetaType, with factories
 * that inflate R.layout.item_receiver_header.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.v2.contacts.MpContactMetaType;
import com.dallanor.aeolos2.R;

public abstract class ItemReceiverHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @Bindable
  protected MpContactMetaType mMetaType;

  protected ItemReceiverHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * Implemented by the subclass; null may be passed.
   */
  public abstract void setMetaType(@Nullable MpContactMetaType metaType);

  /**
   * attachToRoot decides whether the view is added to root now or left for the caller to add.
   */
  @NonNull
  public static ItemReceiverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then calls the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReceiverHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding.
    return ViewDataBinding.<ItemReceiverHeaderBinding>inflateInternal(inflater, R.layout.item_receiver_header, root, attachToRoot, component);
  }
}
