/*
 * Typed view holder for the layout_custom_chip layout, with a root, an icon and two labels. It
 * also has static inflate methods that produce the binding for that layout through
 * ViewDataBinding.inflateInternal, so callers never inflate the layout id themselves.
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

public abstract class ChipBinding3 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView secondaryLabelText;

  protected ChipBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView iconImage, TextView labelText,
      TextView secondaryLabelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.secondaryLabelText = secondaryLabelText;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil's default component, so both
   * paths inflate the same layout id.
   */
  @NonNull
  public static ChipBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated. The component is annotated nullable and is passed to inflateInternal
   * unchanged together with the layout id.
   */
  @NonNull
  @Deprecated
  public static ChipBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChipBinding3>inflateInternal(inflater, R.layout.layout_custom_chip, root, attachToRoot, component);
  }
}
