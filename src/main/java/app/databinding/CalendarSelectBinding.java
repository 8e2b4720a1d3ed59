/*
 * Holds typed references to the root ConstraintLayout and the name TextView of the
 * item_calendar_select_no_child layout, and inflates that layout into a binding. Both inflate
 * overloads end in ViewDataBinding.inflateInternal, which builds the concrete binding and returns
 * it cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.dallanor.aeolos2.R;

public abstract class CalendarSelectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  protected CalendarSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  @NonNull
  public static CalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil.getDefaultComponent() as the component, so callers that have no component use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the data binding library maps this layout to a subclass of
    // CalendarSelectBinding. With attachToRoot true the inflated view is added to root; with
    // false, root only supplies layout parameters.
    return (CalendarSelectBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_calendar_select_no_child, root, attachToRoot, component);
  }
}
