/*
 * Holds the views of a toolbar with back and menu images, plus a bindable title and loading state.
 * Callers set these through the abstract setters, and a subclass implements them and binds the
 * values to the views stored by the constructor.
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

public abstract class ToolbarBinding6 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected String title;

  /**
   * A primitive boolean, so the loading state is never null and starts as false.
   */
  @Bindable
  protected boolean loading;

  protected ToolbarBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView backImage, ImageView menuImage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.backImage = backImage;
    this.menuImage = menuImage;
    this.toolbar = toolbar;
  }

  /**
   * Title and loading each have their own setter, so one can change without the other.
   */
  public abstract void setTitle(@Nullable String title);

  public abstract void setLoading(boolean loading);
}
