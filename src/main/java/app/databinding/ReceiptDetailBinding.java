/*
 * Holds the views of a receipt detail layout: app bar, header, summary, item, action, bottom and
 * footer layouts, a RecyclerView, texts named title, date, count and empty, close, more and share
 * icons, and an included layout bound as ToolbarTextBinding. Two members have aliases:
 * attachmentPanel is the same binding as inReceiptDetailToolbar, and rvReceiptList is the same
 * RecyclerView as itemList.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import com.dallanor.aeolos.ui.email.snippet.receipt.detail.ReadReceiptDetailViewModel;

public abstract class ReceiptDetailBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ConstraintLayout actionLayout;
    public final ToolbarTextBinding inReceiptDetailToolbar;

    /** The view of inReceiptDetailToolbar, under the name some screens use. */
    @NonNull
    public final ToolbarTextBinding attachmentPanel;
    public final ConstraintLayout bottomLayout;
    public final ImageView closeIcon;
    public final TextView countText;
    public final TextView dateText;
    public final TextView emptyText;
    public final RecyclerView itemList;

    /** The view of itemList, under the name of its id. */
    @NonNull
    public final RecyclerView rvReceiptList;
    public final ConstraintLayout itemLayout;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final ImageView moreIcon;
    public final ImageView shareIcon;
    public final ConstraintLayout summaryLayout;
    public final TextView titleText;

  /**
   * Declared for subclasses. This class neither sets nor reads it, so it stays null until
   * something assigns it.
   */
  protected ReadReceiptDetailViewModel mReceiptDetailModel;

  /**
   * The parameter order is not the field order. Every argument goes to the field of its own name,
   * and each alias field is assigned from the same parameter as its original, so the two can never
   * refer to different objects.
   */
  protected ReceiptDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout actionLayout, ConstraintLayout bottomLayout,
      ConstraintLayout itemLayout, ConstraintLayout footerLayout, ConstraintLayout headerLayout,
      ConstraintLayout summaryLayout, ToolbarTextBinding inReceiptDetailToolbar, ImageView closeIcon,
      ImageView moreIcon, RecyclerView itemList, TextView countText, TextView dateText,
      TextView emptyText, TextView titleText, ImageView shareIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.actionLayout = actionLayout;
    this.bottomLayout = bottomLayout;
    this.itemLayout = itemLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.summaryLayout = summaryLayout;
    this.inReceiptDetailToolbar = inReceiptDetailToolbar;
    this.attachmentPanel = inReceiptDetailToolbar;
    this.closeIcon = closeIcon;
    this.moreIcon = moreIcon;
    this.itemList = itemList;
    this.rvReceiptList = itemList;
    this.countText = countText;
    this.dateText = dateText;
    this.emptyText = emptyText;
    this.titleText = titleText;
    this.shareIcon = shareIcon;
  }
}
