/*
 * Binds the item_range_picker_month layout, which exposes one text view, and supplies static
 * inflate methods that create this binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class MonthItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  protected MonthItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * Supplies DataBindingUtil's default component and delegates, so callers need not pass one.
   */
  @NonNull
  public static MonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that passes the layout id and its arguments to inflateInternal unchanged.
   */
  @NonNull
  @Deprecated
  public static MonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MonthItemBinding>inflateInternal(inflater, R.layout.item_range_picker_month, root, attachToRoot, component);
  }
}
