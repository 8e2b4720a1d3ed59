/*
 * Holds final references to the views of a mail detail screen: two app bars, a coordinator root,
 * fifteen constraint layouts, three chip groups, three included bindings, three icons, nine text
 * views and a nested-scrolling web view. The constructor assigns all of them once from positional
 * arguments. Two nullable model fields, mailModel and viewModel, are protected so that subclasses
 * can set them. setMailModel is abstract, so the concrete binding decides how a new model reaches
 * the views. getMailModel returns whatever was last stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.dallanor.aeolos.ui.custom.nestedScrollView.MpNestedScrollWebView;

import app.compose.ComposeViewModel;
import contacts.item.ProfileBindItem;

/**
 * Abstract, so a subclass must implement setMailModel and the ViewDataBinding methods that
 * actually write the views.
 */
public abstract class MailDetailBinding
  extends ViewDataBinding
{
  /**
   * Read back through getMailModel. It stays null until subclass code assigns it.
   */
  @Nullable
  protected ProfileBindItem mailModel;
  /**
   * Protected, with no setter or getter in this class, so only subclass code can assign or read
   * it.
   */
  @Nullable
  protected ComposeViewModel viewModel;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final AppBarLayout appBarSecondary;
  @NonNull
  public final CoordinatorLayout coordinatorRoot;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final ConstraintLayout attachmentLayout;
  @NonNull
  public final ConstraintLayout toolbarLayout;
  @NonNull
  public final ConstraintLayout quoteLayout;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final ConstraintLayout expandLayout;
  @NonNull
  public final ConstraintLayout senderLayout;
  @NonNull
  public final ConstraintLayout starLayout;
  @NonNull
  public final ConstraintLayout avatarLayout;
  @NonNull
  public final ConstraintLayout dateLayout;
  @NonNull
  public final ConstraintLayout recipientLayout;
  @NonNull
  public final ConstraintLayout pinLayout;
  @NonNull
  public final ConstraintLayout ccLayout;
  @NonNull
  public final ConstraintLayout countLayout;
  @NonNull
  public final ChipGroup labelChips;
  @NonNull
  public final ChipGroup ccChips;
  @NonNull
  public final ChipGroup toChips;
  @NonNull
  public final EmailBodyItemBinding inAttachment;
  @NonNull
  public final LayoutProfileBinding inProfile;
  @NonNull
  public final ToolbarImageBinding inReceiptBodiesToolbar;
  @NonNull
  public final ImageView starIcon;
  @NonNull
  public final ImageView pinIcon;
  @NonNull
  public final ImageView importanceIcon;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView senderText;
  @NonNull
  public final TextView dateText;
  @NonNull
  public final TextView subjectText;
  @NonNull
  public final TextView bodyText;
  @NonNull
  public final TextView ccText;
  @NonNull
  public final TextView toText;
  @NonNull
  public final TextView countText;
  @NonNull
  public final TextView infoText;
  @NonNull
  public final View divider;
  @NonNull
  public final MpNestedScrollWebView wvContent;
  
  /**
   * Binds each argument by position. ConstraintLayout arguments 1 to 15 fill contentLayout through
   * countLayout in declaration order. The three ChipGroups fill labelChips, ccChips and toChips.
   * The ImageViews fill starIcon, pinIcon and importanceIcon. TextViews 1 to 9 fill titleText
   * through infoText. Arguments of one type can be swapped without any type error, so reordering
   * parameters here must be matched exactly in the subclass call.
   */
  protected MailDetailBinding(Object paramObject, View paramView, int paramInt, AppBarLayout paramAppBarLayout1, AppBarLayout paramAppBarLayout2, CoordinatorLayout paramCoordinatorLayout, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, ConstraintLayout paramConstraintLayout3, ConstraintLayout paramConstraintLayout4, ConstraintLayout paramConstraintLayout5, ConstraintLayout paramConstraintLayout6, ConstraintLayout paramConstraintLayout7, ConstraintLayout paramConstraintLayout8, ConstraintLayout paramConstraintLayout9, ConstraintLayout paramConstraintLayout10, ConstraintLayout paramConstraintLayout11, ConstraintLayout paramConstraintLayout12, ConstraintLayout paramConstraintLayout13, ConstraintLayout paramConstraintLayout14, ConstraintLayout paramConstraintLayout15, ChipGroup paramChipGroup1, ChipGroup paramChipGroup2, ChipGroup paramChipGroup3, EmailBodyItemBinding paramEmailBodyItemBinding, LayoutProfileBinding paramLayoutProfileBinding, ToolbarImageBinding paramToolbarImageBinding, ImageView paramImageView1, ImageView paramImageView2, ImageView paramImageView3, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8, TextView paramTextView9, View paramView1, MpNestedScrollWebView paramMpNestedScrollWebView)
  {
    super(paramObject, paramView, paramInt);
    this.appBar = paramAppBarLayout1;
    this.appBarSecondary = paramAppBarLayout2;
    this.coordinatorRoot = paramCoordinatorLayout;
    this.contentLayout = paramConstraintLayout1;
    this.headerLayout = paramConstraintLayout2;
    this.attachmentLayout = paramConstraintLayout3;
    this.toolbarLayout = paramConstraintLayout4;
    this.quoteLayout = paramConstraintLayout5;
    this.footerLayout = paramConstraintLayout6;
    this.expandLayout = paramConstraintLayout7;
    this.senderLayout = paramConstraintLayout8;
    this.starLayout = paramConstraintLayout9;
    this.avatarLayout = paramConstraintLayout10;
    this.dateLayout = paramConstraintLayout11;
    this.recipientLayout = paramConstraintLayout12;
    this.pinLayout = paramConstraintLayout13;
    this.ccLayout = paramConstraintLayout14;
    this.countLayout = paramConstraintLayout15;
    this.labelChips = paramChipGroup1;
    this.ccChips = paramChipGroup2;
    this.toChips = paramChipGroup3;
    this.inAttachment = paramEmailBodyItemBinding;
    this.inProfile = paramLayoutProfileBinding;
    this.inReceiptBodiesToolbar = paramToolbarImageBinding;
    this.starIcon = paramImageView1;
    this.pinIcon = paramImageView2;
    this.importanceIcon = paramImageView3;
    this.titleText = paramTextView1;
    this.senderText = paramTextView2;
    this.dateText = paramTextView3;
    this.subjectText = paramTextView4;
    this.bodyText = paramTextView5;
    this.ccText = paramTextView6;
    this.toText = paramTextView7;
    this.countText = paramTextView8;
    this.infoText = paramTextView9;
    this.divider = paramView1;
    this.wvContent = paramMpNestedScrollWebView;
  }
  
  /**
   * Each subclass decides how the item is stored and bound; getMailModel only reads the mailModel
   * field.
   */
  public abstract void setMailModel(@Nullable contacts.item.ProfileBindItem paramProfileBindItem);

  /**
   * Returns the field directly, so the result is null until subclass code has assigned mailModel.
   */
  @Nullable
  public ProfileBindItem getMailModel() {
    return mailModel;
  }
}
