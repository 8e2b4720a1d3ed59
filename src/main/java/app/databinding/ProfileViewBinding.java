/*
 * Holds the views of the layout_profile_view layout: an image, three texts and the root
 * ConstraintLayout. Its inflate overloads create the binding, by default with DataBindingUtil's
 * default component. There are no bindable variables, so callers set the views directly.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class ProfileViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView nameText;

  /** The view of nameText, under the name of its id. */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFirstText;

  @NonNull
  public final TextView statusText;

  /**
   * The parameter names differ from the field names: avatarView is stored in ivProfile and
   * emailText in tvFirstText. The three TextView parameters are matched by position, so a swapped
   * pair compiles.
   */
  protected ProfileViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView avatarView, TextView nameText, TextView emailText,
      TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.ivProfile = avatarView;
    this.nameText = nameText;
    this.tvDate = nameText;
    this.tvFirstText = emailText;
    this.statusText = statusText;
  }

  @NonNull
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil.getDefaultComponent() as the component. The four-argument overload is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource fixed here decides which binding inflateInternal returns. The cast fails
    // if that layout is not bound to a ProfileViewBinding subclass.
    return (ProfileViewBinding) ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.layout_profile_view, root, attachToRoot, component);
  }
}
