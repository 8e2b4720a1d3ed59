/*
 * Abstract binding for a settings toolbar with a root layout, an icon, a Toolbar, a title text and
 * a title string set through the abstract setTitle. SecuritySettingsBinding includes it and
 * forwards invalidation, lifecycle owner and execution to it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarSettingsBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ImageView iconView;

  public final Toolbar toolbar;

  public final TextView titleText;

  protected String title;

  protected ToolbarSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  public abstract void setTitle(String title);
}
