/*
 * Holds the views of a title bar (root layout, icon, Toolbar) and a bindable CharSequence title,
 * which callers set only through the abstract setTitle that a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected CharSequence title;

  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView iconImage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconImage = iconImage;
    this.toolbar = toolbar;
  }

  /**
   * Nullable, so the subclass must bind a title that may be null.
   */
  public abstract void setTitle(@Nullable CharSequence title);
}
