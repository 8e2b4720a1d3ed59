package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the other toolbar bindings, this one has no root field. The top view is reached through
 * getRoot().
 */
public abstract class ToolbarGuideBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /** The view of titleText, under the name of its id. */
  @NonNull
  public final TextView tvTitle;

  /** The views under the names the calendar detail screen uses: the title, back (start) and more (end) buttons. */
  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMore;

  /**
   * Has no bindable variables, so only the views are stored.
   */
  protected ToolbarGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView startImage, ImageView endImage, Toolbar toolbar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.startImage = startImage;
    this.endImage = endImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tvTitle = titleText;
    this.tvToolbarTitle = titleText;
    this.btnBack = startImage;
    this.btnMore = endImage;
  }
}
