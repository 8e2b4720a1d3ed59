/*
 * Holds an icon and a label with a nullable Boolean value variable. The subclass's setValue
 * decides how that value shows in the two views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * A Boolean object rather than a primitive, so null is possible and distinct from false.
   */
  protected Boolean mValue;

  protected ToggleItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setValue(@Nullable Boolean value);
}
