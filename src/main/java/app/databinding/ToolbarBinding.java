package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Toolbar binding whose icon, title and colour come from Bindable variables. The views are also
 * exposed as final fields.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /** The view of rootLayout, under the name the screens use. */
  @NonNull
  public final ConstraintLayout clToolbarUserSummary;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  /**
   * Boxed Integer, so an unset resource id is null and stays distinct from zero. colorResId works
   * the same way.
   */
  @Bindable
  protected Integer iconResId;

  @Bindable
  protected String titleValue;

  @Bindable
  protected Integer colorResId;

  /**
   * leftIcon and rightIcon are adjacent ImageViews, so swapping them in a call compiles unnoticed.
   */
  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView leftIcon, ImageView rightIcon, Toolbar toolbar,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.clToolbarUserSummary = rootLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  public abstract void setIconResId(@Nullable Integer iconResId);

  public abstract void setTitleValue(@Nullable String titleValue);

  public abstract void setColorResId(@Nullable Integer colorResId);
}
