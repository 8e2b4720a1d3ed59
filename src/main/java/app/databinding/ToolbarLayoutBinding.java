/*
 * Declares the binding for a toolbar layout with a root, an icon, a Toolbar and a title text view;
 * the title view is stored under two names.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView icon;

  public final Toolbar toolbar;

  public final TextView titleText;

  /** The view of titleText, under the name of its id. */
  @NonNull
  public final TextView tvTitle;

  protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView icon, Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    // Both names take the same argument and are final, so titleText and tvTitle always refer to
    // one view.
    this.tvTitle = titleText;
  }
}
