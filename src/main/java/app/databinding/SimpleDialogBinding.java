/*
 * Exposes the title, message and two button texts of a simple dialog layout. It inflates that
 * layout through ViewDataBinding.inflateInternal, passing the caller's parent and attach choice
 * through unchanged.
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

public abstract class SimpleDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView negativeButton;

  /**
   * Stores the four TextViews in the order received; all four share a type, so a swapped argument
   * compiles but mislabels the dialog.
   */
  protected SimpleDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView messageText, TextView positiveButton, TextView negativeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  /**
   * Forwards root and attachToRoot unchanged and adds DataBindingUtil's default component. With a
   * null root, attachToRoot has no effect and the view is returned detached.
   */
  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here inflateInternal inflates the dialog layout and returns it typed as this binding.
    return ViewDataBinding.<SimpleDialogBinding>inflateInternal(inflater, R.layout.dialog_dallanor_simple, root, attachToRoot, component);
  }
}
