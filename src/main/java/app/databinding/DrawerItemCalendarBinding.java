/*
 * Typed view references for a drawer calendar row layout, plus static factories that inflate that
 * layout and return its binding; the shorter inflate delegates to the longer one with the default
 * binding component.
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

public abstract class DrawerItemCalendarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  protected DrawerItemCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, ImageView icon, TextView labelText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.icon = icon;
    this.labelText = labelText;
    this.divider = divider;
  }

  /**
   * attachToRoot true adds the row to root; false with a non-null root only uses root for layout
   * params, as LayoutInflater does.
   */
  @NonNull
  public static DrawerItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil.setDefaultComponent installed, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerItemCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.drawer_item_calendar_viewtype and binds it, returning the
    // binding instance for that layout.
    return ViewDataBinding.<DrawerItemCalendarBinding>inflateInternal(inflater, R.layout.drawer_item_calendar_viewtype, root, attachToRoot, component);
  }
}
