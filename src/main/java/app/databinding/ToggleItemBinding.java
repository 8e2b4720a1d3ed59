/*
 * Holds an icon and a title view plus a bindable Boolean flag set through setFlag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * A boxed Boolean, so it has three states: true, false and null.
   */
  @Bindable
  protected Boolean mFlag;

  protected ToggleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
  }

  /**
   * Implemented by the subclass; null is allowed.
   */
  public abstract void setFlag(@Nullable Boolean flag);
}
