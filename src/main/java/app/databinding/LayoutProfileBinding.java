/*
 * Holds the avatar cell's views and one bindable item, and leaves the drawing of that item to a
 * subclass that implements setItem. The constructor only stores the view references it is given
 * and does no lookup of its own. The static inflate and bind entry points pass the layout_profile
 * resource id and, unless one is given, DataBindingUtil's default component to ViewDataBinding's
 * helpers. The object that comes back is then cast to this abstract type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import contacts.item.ProfileBindItem;

/**
 * Binding of layout_profile, the avatar cell that other rows include: the avatar image, a badge, a
 * status image and the name, drawn from one ProfileBindItem.
 */
public abstract class LayoutProfileBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView nameText;

  /**
   * getItem returns this field unchanged, so a subclass's setItem has to assign it for getItem to
   * report the new item.
   */
  @Bindable
  protected ProfileBindItem item;

  protected LayoutProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView avatarImage, ImageView badgeImage, ImageView statusImage,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.statusImage = statusImage;
    this.nameText = nameText;
  }

  public abstract void setItem(@Nullable ProfileBindItem item);

  @Nullable
  public ProfileBindItem getItem() {
    return item;
  }

  @NonNull
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers without a custom component
    // need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.layout_profile, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was built from layout_profile, since the helper is asked for that
    // layout's binding.
    return (LayoutProfileBinding) bind(component, view, com.dallanor.aeolos2.R.layout.layout_profile);
  }
}
