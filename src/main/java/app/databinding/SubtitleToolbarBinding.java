/*
 * Holds a toolbar with start and end icons inside a container, plus a subtitle variable. A
 * subclass implements setSubtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SubtitleToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Field for the subtitle variable. This class never writes it, so it stays null unless a
   * subclass's setSubtitle assigns it.
   */
  protected String mSubtitle;

  protected SubtitleToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView startIcon, ImageView endIcon, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.toolbar = toolbar;
  }

  public abstract void setSubtitle(@Nullable String subtitle);
}
