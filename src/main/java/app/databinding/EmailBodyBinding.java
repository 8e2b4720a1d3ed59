/*
 * Holds typed references to the views of a message detail screen, three of them nested bindings
 * for included layouts, plus two bindable variables. The constructor only stores what it is given.
 * Abstract setters, which a subclass implements, write the two variables, and the getters here
 * read them back. A getter therefore returns whatever the subclass stored, or null before any set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.dallanor.aeolos.ui.custom.nestedScrollView.MpNestedScrollWebView;
import com.dallanor.aeolos.ui.email.bodies.item.MpNestedScrollableHost;

import app.bodies2.MailDetailViewModel;
import contacts.item.ProfileBindItem;

public abstract class EmailBodyBinding extends ViewDataBinding {

  /**
   * inProfile, labelBinding and inAttachment wrap included layouts, so their views are
   * reached through these nested bindings, not through fields here.
   */
  @NonNull
  public final LayoutProfileBinding inProfile;

  @NonNull
  public final ToggleBinding labelBinding;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final MpNestedScrollableHost scrollHost;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final EmailBodyItemBinding inAttachment;

  @NonNull
  public final ConstraintLayout senderLayout;

  @NonNull
  public final ConstraintLayout recipientLayout;

  @NonNull
  public final ConstraintLayout ccLayout;

  @NonNull
  public final ConstraintLayout bccLayout;

  @NonNull
  public final ConstraintLayout attachmentLayout;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout quoteLayout;

  @NonNull
  public final ConstraintLayout signatureLayout;

  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final ConstraintLayout moreLayout;

  /**
   * Recipients have both forms: toChips, ccChips and bccChips are ChipGroups, while recipientText,
   * ccText and bccText are plain TextViews.
   */
  @NonNull
  public final ChipGroup bccChips;

  @NonNull
  public final MpNestedScrollWebView wvContent;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final ChipGroup ccChips;

  @NonNull
  public final TextView bccText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView recipientText;

  @NonNull
  public final ChipGroup toChips;

  @NonNull
  public final TextView ccText;

  /**
   * getThreadPresenter reads this field and the subclass's setThreadPresenter writes it; it is
   * null until written.
   */
  @Bindable
  protected MailDetailViewModel mThreadPresenter;

  /**
   * getBodyPresenter reads this field. Despite the presenter name its type is ProfileBindItem, and
   * it stays null until setBodyPresenter stores a value.
   */
  @Bindable
  protected ProfileBindItem mBodyPresenter;

  /**
   * Parameters are ordered by type, not by field. AppBarLayout and CoordinatorLayout come first,
   * then the ConstraintLayouts, ChipGroups, nested bindings, images, scroll host, TextViews and
   * divider, and wvContent comes last. Runs of same-typed arguments such as toChips, ccChips and
   * bccChips can be swapped without a compile error, which would silently mix up the recipient
   * groups.
   */
  protected EmailBodyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinator, ConstraintLayout headerLayout,
      ConstraintLayout senderLayout, ConstraintLayout recipientLayout, ConstraintLayout ccLayout,
      ConstraintLayout bccLayout, ConstraintLayout attachmentLayout, ConstraintLayout actionLayout,
      ConstraintLayout bodyLayout, ConstraintLayout footerLayout, ConstraintLayout quoteLayout,
      ConstraintLayout signatureLayout, ConstraintLayout extraLayout, ConstraintLayout moreLayout,
      ChipGroup toChips, ChipGroup ccChips, ChipGroup bccChips,
      EmailBodyItemBinding inAttachment, ToggleBinding labelBinding,
      LayoutProfileBinding inProfile, ImageView starIcon, ImageView avatarIcon, ImageView menuIcon,
      ImageView closeIcon, MpNestedScrollableHost scrollHost, TextView subjectText,
      TextView senderText, TextView recipientText, TextView ccText, TextView bccText,
      TextView dateText, TextView bodyText, TextView quoteText, TextView signatureText,
      TextView footerText, View divider, MpNestedScrollWebView wvContent) {
    // The base constructor runs first. Each assignment after it copies one parameter into the
    // field of the same name, so their order does not matter.
    super(_bindingComponent, _root, _localFieldCount);
    this.inProfile = inProfile;
    this.labelBinding = labelBinding;
    this.appBar = appBar;
    this.starIcon = starIcon;
    this.scrollHost = scrollHost;
    this.avatarIcon = avatarIcon;
    this.menuIcon = menuIcon;
    this.closeIcon = closeIcon;
    this.headerLayout = headerLayout;
    this.inAttachment = inAttachment;
    this.senderLayout = senderLayout;
    this.recipientLayout = recipientLayout;
    this.ccLayout = ccLayout;
    this.bccLayout = bccLayout;
    this.attachmentLayout = attachmentLayout;
    this.actionLayout = actionLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.quoteLayout = quoteLayout;
    this.signatureLayout = signatureLayout;
    this.extraLayout = extraLayout;
    this.moreLayout = moreLayout;
    this.bccChips = bccChips;
    this.wvContent = wvContent;
    this.coordinator = coordinator;
    this.footerText = footerText;
    this.subjectText = subjectText;
    this.ccChips = ccChips;
    this.bccText = bccText;
    this.signatureText = signatureText;
    this.dateText = dateText;
    this.bodyText = bodyText;
    this.quoteText = quoteText;
    this.divider = divider;
    this.senderText = senderText;
    this.recipientText = recipientText;
    this.toChips = toChips;
    this.ccText = ccText;
  }

  /**
   * Abstract: getThreadPresenter returns only what an implementation stores in mThreadPresenter.
   */
  public abstract void setThreadPresenter(@Nullable MailDetailViewModel threadPresenter);

  /**
   * Abstract, paired with getBodyPresenter through mBodyPresenter; null is an accepted argument.
   */
  public abstract void setBodyPresenter(@Nullable ProfileBindItem bodyPresenter);


  /**
   * Returns the field directly, with no default, so the result is null while nothing has been
   * stored.
   */
  @androidx.annotation.Nullable
  public MailDetailViewModel getThreadPresenter() {
    return mThreadPresenter;
  }

  /**
   * Returns mBodyPresenter as stored, which may be null.
   */
  @androidx.annotation.Nullable
  public ProfileBindItem getBodyPresenter() {
    return mBodyPresenter;
  }
}
