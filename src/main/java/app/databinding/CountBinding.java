/*
 * Holds the root layout and the count TextView of a counter layout, together with a bindable
 * Integer count that an implementing subclass applies through setCount.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CountBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView countText;

  /**
   * count is an Integer rather than an int, so it can be absent: setCount accepts null.
   */
  @Bindable
  protected Integer count;

  protected CountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.countText = countText;
  }

  public abstract void setCount(@Nullable Integer count);
}
