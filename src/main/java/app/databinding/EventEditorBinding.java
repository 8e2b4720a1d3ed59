/*
 * Abstract binding for a row with root, header, body and footer layouts, three icons, five texts
 * and six divider views, plus a protected EasApprovalLineBindItem presenter that subclasses
 * receive through setPresenter. Most fields keep their parameter names. However, subtitleText and
 * dividerMiddle are stored under other names, and dividerTop is published twice.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.eas2.EasApprovalLineBindItem;

public abstract class EventEditorBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  public final ConstraintLayout footerLayout;

  public final ImageView iconFirst;

  public final ImageView iconSecond;

  public final ImageView iconThird;

  public final TextView titleText;

  public final TextView tvMore;

  public final TextView detailText;

  public final TextView statusText;

  public final TextView countText;

  public final View dividerTop;

  /** The view of dividerTop, under the name of its id. */
  @NonNull
  public final View vwApproveLineBottom;

  public final View vwApproveLineTop;

  public final View dividerBottom;

  public final View dividerStart;

  public final View dividerEnd;

  public final View dividerBase;

  protected EasApprovalLineBindItem presenter;

  /**
   * The view passed as subtitleText is stored as tvMore, and dividerMiddle is stored as
   * vwApproveLineTop; no field keeps either parameter name.
   */
  protected EventEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
      ConstraintLayout footerLayout, ImageView iconFirst, ImageView iconSecond,
      ImageView iconThird, TextView titleText, TextView subtitleText, TextView detailText,
      TextView statusText, TextView countText, View dividerTop, View dividerMiddle,
      View dividerBottom, View dividerStart, View dividerEnd, View dividerBase) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.titleText = titleText;
    this.tvMore = subtitleText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.countText = countText;
    this.dividerTop = dividerTop;
    // vwApproveLineBottom and dividerTop hold the same view, so a visibility or layout change made
    // through either name affects both.
    this.vwApproveLineBottom = dividerTop;
    this.vwApproveLineTop = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.dividerStart = dividerStart;
    this.dividerEnd = dividerEnd;
    this.dividerBase = dividerBase;
  }

  /**
   * This is abstract, so each concrete binding for this layout supplies its own handling of the
   * presenter value.
   */
  public abstract void setPresenter(EasApprovalLineBindItem presenter);
}
