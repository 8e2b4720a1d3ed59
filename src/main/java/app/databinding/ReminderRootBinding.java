/*
 * Binds the reminder root item layout, with an icon, text and divider inside a root layout, and
 * inflates it. The three-argument inflate adds DataBindingUtil's default component and delegates
 * to the deprecated four-argument one. That overload passes the layout resource to
 * ViewDataBinding.inflateInternal and returns the typed binding.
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

public abstract class ReminderRootBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView reminderIcon;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final View reminderDivider;

  protected ReminderRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView reminderIcon, TextView reminderText,
      View reminderDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.reminderIcon = reminderIcon;
    this.reminderText = reminderText;
    this.reminderDivider = reminderDivider;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. This is the usual choice when a
   * list adapter adds the view itself.
   */
  @NonNull
  public static ReminderRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReminderRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic in its return type, so the result is typed by this method's
    // declaration. The layout resource passed must be the one this binding class belongs to.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_reminder_root, root, attachToRoot, component);
  }
}
