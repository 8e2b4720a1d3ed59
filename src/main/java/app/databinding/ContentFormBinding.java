/*
 * Abstract binding holder for a large form layout: it keeps final references to app bars, buttons,
 * many constraint sections, chip groups, three included child bindings, images, text views,
 * spacers and a nested-scroll web view, plus two variable fields. Several views are exposed under
 * two field names that point at the same object. Only the ProfileBindItem variable gets an
 * abstract setter here, which the concrete subclass implements.
 */
package app.databinding;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.dallanor.aeolos.ui.custom.nestedScrollView.MpNestedScrollWebView;
import contacts.item.ProfileBindItem;
import mail.approval.ApprovalViewModel;

public abstract class ContentFormBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final AppBarLayout secondAppBarLayout;

  public final Button saveButton;

  public final Button cancelButton;

  public final Button extraButton;

  public final CoordinatorLayout coordinatorLayout;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout filterLayout;

  public final ConstraintLayout sortLayout;

  public final ConstraintLayout optionLayout;

  public final ConstraintLayout previewLayout;

  public final ConstraintLayout footerLayout;

  public final ConstraintLayout detailLayout;

  public final ConstraintLayout summaryLayout;

  public final ConstraintLayout tagLayout;

  public final ConstraintLayout attachmentLayout;

  public final ConstraintLayout reminderLayout;

  public final ConstraintLayout repeatLayout;

  public final ConstraintLayout alarmLayout;

  public final ConstraintLayout scheduleLayout;

  public final ConstraintLayout colorLayout;

  public final ConstraintLayout guestLayout;

  public final ConstraintLayout buttonLayout;

  public final ChipGroup categoryChips;

  public final ChipGroup labelChips;

  public final ChipGroup tagChips;

  /**
   * Included child binding; itemBinding is assigned this same instance.
   */
  public final EmailBodyItemBinding inAttachment;

  /** The view of inAttachment, under the name some screens use. */
  @NonNull
  public final EmailBodyItemBinding itemBinding;

  /**
   * Included child binding; headerBinding is assigned this same instance.
   */
  public final ToolbarImageBinding inBodiesToolbar;

  /** The view of inBodiesToolbar, under the name some screens use. */
  @NonNull
  public final ToolbarImageBinding headerBinding;

  /**
   * Included child binding; footerBinding is assigned this same instance.
   */
  public final LayoutProfileBinding inProfile;

  /** The view of inProfile, under the name some screens use. */
  @NonNull
  public final LayoutProfileBinding footerBinding;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView dateText;

  public final TextView timeText;

  public final TextView locationText;

  public final TextView memoText;

  public final TextView countText;

  public final TextView labelText;

  public final TextView valueText;

  public final View dividerView;

  public final View spacerView;

  /**
   * Nested-scroll web view; webView is assigned this same object.
   */
  public final MpNestedScrollWebView wvContent;

  /** The view of wvContent, under the name some screens use. */
  @NonNull
  public final MpNestedScrollWebView webView;

  /**
   * Variable with no setter declared here, so only subclasses or this package can write it; it
   * starts as null.
   */
  protected ApprovalViewModel approvalViewModel;

  /**
   * Variable meant to be written through setViewModel by the concrete subclass.
   */
  protected ProfileBindItem viewModel;

  /**
   * Receives every view already cast by the subclass in this fixed parameter order; swapping two
   * arguments of the same type would still compile but put views in the wrong fields.
   */
  protected ContentFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppBarLayout secondAppBarLayout, Button saveButton,
      Button cancelButton, Button extraButton, CoordinatorLayout coordinatorLayout,
      ConstraintLayout headerLayout, ConstraintLayout contentLayout,
      ConstraintLayout filterLayout, ConstraintLayout sortLayout,
      ConstraintLayout optionLayout, ConstraintLayout previewLayout,
      ConstraintLayout footerLayout, ConstraintLayout detailLayout,
      ConstraintLayout summaryLayout, ConstraintLayout tagLayout,
      ConstraintLayout attachmentLayout, ConstraintLayout reminderLayout,
      ConstraintLayout repeatLayout, ConstraintLayout alarmLayout,
      ConstraintLayout scheduleLayout, ConstraintLayout colorLayout,
      ConstraintLayout guestLayout, ConstraintLayout buttonLayout, ChipGroup categoryChips,
      ChipGroup labelChips, ChipGroup tagChips, EmailBodyItemBinding inAttachment,
      ToolbarImageBinding inBodiesToolbar, LayoutProfileBinding inProfile, ImageView imageLeft,
      ImageView imageRight, TextView titleText, TextView subtitleText, TextView dateText,
      TextView timeText, TextView locationText, TextView memoText, TextView countText,
      TextView labelText, TextView valueText, View dividerView, View spacerView,
      MpNestedScrollWebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.secondAppBarLayout = secondAppBarLayout;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.extraButton = extraButton;
    this.coordinatorLayout = coordinatorLayout;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.optionLayout = optionLayout;
    this.previewLayout = previewLayout;
    this.footerLayout = footerLayout;
    this.detailLayout = detailLayout;
    this.summaryLayout = summaryLayout;
    this.tagLayout = tagLayout;
    this.attachmentLayout = attachmentLayout;
    this.reminderLayout = reminderLayout;
    this.repeatLayout = repeatLayout;
    this.alarmLayout = alarmLayout;
    this.scheduleLayout = scheduleLayout;
    this.colorLayout = colorLayout;
    this.guestLayout = guestLayout;
    this.buttonLayout = buttonLayout;
    this.categoryChips = categoryChips;
    this.labelChips = labelChips;
    this.tagChips = tagChips;
    // Each pair of names is assigned from one parameter, so the two fields always refer to the
    // same object.
    this.inAttachment = inAttachment;
    this.itemBinding = inAttachment;
    this.inBodiesToolbar = inBodiesToolbar;
    this.headerBinding = inBodiesToolbar;
    this.inProfile = inProfile;
    this.footerBinding = inProfile;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.locationText = locationText;
    this.memoText = memoText;
    this.countText = countText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
    // Same pairing as above: wvContent and webView share one view.
    this.wvContent = wvContent;
    this.webView = wvContent;
  }

  /**
   * Implemented by the concrete binding; no matching abstract setter exists for approvalViewModel.
   */
  public abstract void setViewModel(ProfileBindItem viewModel);
}
