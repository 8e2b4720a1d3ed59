/*
 * Binds the database-encryption dialog layout, exposing its title, subtitle and action texts and
 * two layouts, and inflates it through two inflate overloads. Title and subtitle text sit in
 * bindable fields for the layout's expressions. setTitle and setSubtitle are abstract and a
 * subclass implements them, so a binding must be inflated before either is called.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class DbEncryptionDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView actionText;

  @Bindable
  protected CharSequence titleText;

  @Bindable
  protected CharSequence subtitleText;

  protected DbEncryptionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout bodyLayout, TextView titleView,
      TextView subtitleView, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.bodyLayout = bodyLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.actionText = actionText;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  public abstract void setSubtitle(@Nullable CharSequence subtitle);

  /**
   * Callers use this overload. It fills in the default component, which may be null, and inflates
   * the dialog_db_encryption layout through the deprecated overload.
   */
  @NonNull
  public static DbEncryptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DbEncryptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_db_encryption, root, attachToRoot, component);
  }
}
