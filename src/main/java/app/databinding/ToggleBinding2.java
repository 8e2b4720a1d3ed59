/*
 * Declares a toggle row's root layout, icon and label views. It also holds a bindable nullable
 * Boolean checked state that subclasses apply through setChecked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  /**
   * A boxed Boolean, so it can be null as well as true or false, and code reading it must handle
   * all three.
   */
  @Bindable
  protected Boolean checked;

  protected ToggleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView iconImage, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  /**
   * Nullable per its annotation; the concrete binding decides how the state reaches the views.
   */
  public abstract void setChecked(@Nullable Boolean checked);
}
