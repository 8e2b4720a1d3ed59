/*
 * Holds an icon and a divider together with two bindable values, a String title and a Boolean
 * enabled, which an implementing subclass applies through its setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TextItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View divider;

  @Bindable
  protected String title;

  /**
   * enabled is a Boolean rather than a boolean, so it can be null, and setEnabled accepts null.
   */
  @Bindable
  protected Boolean enabled;

  protected TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.divider = divider;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setEnabled(@Nullable Boolean enabled);
}
