/*
 * Gives typed access to the nine views of the drawer_item_calendar_folder layout and provides
 * static inflate methods that build a binding for it. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with that layout id, which inflates the layout and returns the
 * matching binding. The three-argument form just supplies the default binding component.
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

public abstract class CalendarFolderItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final View highlight;

  @NonNull
  public final View badge;

  /**
   * This parameter order is what subclasses must follow when they pass in the views they resolved.
   */
  protected CalendarFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ConstraintLayout content, ImageView iconImage,
      ImageView arrowImage, TextView titleText, TextView subtitleText, View divider,
      View highlight, View badge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.content = content;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.highlight = highlight;
    this.badge = badge;
  }

  /**
   * root may be null. When present it supplies layout parameters and, if attachToRoot is true,
   * becomes the parent of the inflated layout.
   */
  @NonNull
  public static CalendarFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalendarFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CalendarFolderItemBinding>inflateInternal(inflater, R.layout.drawer_item_calendar_folder, root, attachToRoot, component);
  }
}
