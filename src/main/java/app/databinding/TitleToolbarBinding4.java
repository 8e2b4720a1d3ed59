/*
 * Holds a toolbar, three icons and a title text view, plus a title variable. The concrete subclass
 * implements setTitle and decides how the title reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class TitleToolbarBinding4 extends ViewDataBinding {
  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Field for the title variable. It is assigned only by a subclass's setTitle and is null before
   * then.
   */
  protected String mTitle;

  protected TitleToolbarBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView startIcon, ImageView centerIcon, ImageView endIcon, Toolbar toolbar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startIcon = startIcon;
    this.centerIcon = centerIcon;
    this.endIcon = endIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public abstract void setTitle(@Nullable String title);
}
