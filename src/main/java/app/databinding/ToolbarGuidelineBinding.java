package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a toolbar with start and end icons and a title. The guideline is an invisible anchor the
 * toolbar views constrain against.
 */
public abstract class ToolbarGuidelineBinding extends ViewDataBinding {
  public final Guideline guideline;

  public final ImageView iconStart;

  public final ImageView iconEnd;

  public final Toolbar toolbar;

  public final TextView titleText;

  /** The view of titleText, under the name of its id. */
  @NonNull
  public final TextView tvTitle;

  /** The start and end icons under the names the board body screen uses (back and more). */
  public final ImageView ivBack;

  public final ImageView ivMore;

  protected ToolbarGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView iconStart, ImageView iconEnd, Toolbar toolbar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tvTitle = titleText;
    this.ivBack = iconStart;
    this.ivMore = iconEnd;
  }
}
