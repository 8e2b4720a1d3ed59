/*
 * Typed references to the container, icon and title of a button row, with factories that inflate
 * R.layout.item_calendar_list_next_button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class ItemCalendarNextButtonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  protected ItemCalendarNextButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootContainer, ImageView icon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.icon = icon;
    this.titleText = titleText;
  }

  /**
   * With attachToRoot true the view is added to root immediately; with false, root only supplies
   * layout params and the caller adds the view later.
   */
  @NonNull
  public static ItemCalendarNextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCalendarNextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates the layout and creates the binding, so every view field is
    // resolved in this one call.
    return ViewDataBinding.<ItemCalendarNextButtonBinding>inflateInternal(inflater, R.layout.item_calendar_list_next_button, root, attachToRoot, component);
  }
}
