package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.calendar6.CalendarDay;

public abstract class ToolbarItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  /** The view of container, under the name the screens use. */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView icon;

  /** The view of icon, under the name the screens use. */
  @NonNull
  public final ImageView rotateArrow;

  /** The view of icon, under the name of its id. */
  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final Toolbar toolbar;

  /** The view of toolbar, under the name the screens use. */
  @NonNull
  public final Toolbar tbApp;

  @NonNull
  public final TextView titleText;

  /**
   * The toolbar model is a CalendarDay; setToolbarModel accepts null, so anything read from it
   * must handle a missing value.
   */
  protected CalendarDay mToolbarModel;

  protected ToolbarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView icon, Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleLayout = container;
    this.icon = icon;
    this.rotateArrow = icon;
    this.ivExpand = icon;
    this.toolbar = toolbar;
    this.tbApp = toolbar;
    this.titleText = titleText;
  }

  public abstract void setToolbarModel(@Nullable CalendarDay toolbarModel);
}
