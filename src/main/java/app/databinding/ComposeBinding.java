package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.email.compose.ComposeViewModel;
import com.mindorks.editdrawabletext.EditDrawableText;

/**
 * Holds direct references to the compose screen's views and to the bindings of its included
 * layouts, so callers can reach each one without a view lookup. Every reference is final and is
 * assigned exactly once, in the constructor.
 */
public abstract class ComposeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CheckBox cbMultiSend;

  /** The view of cbMultiSend, under the name some screens use. */
  @NonNull
  public final CheckBox confirmCheckBox;

  /**
   * This field is a binding of an included recipient layout, not a view, and its own views are
   * reached through it. chipTextCc and chipTextTo are further instances of the same
   * binding type.
   */
  @NonNull
  public final ComposeRecipientBinding chipTextBcc;

  /** The view of chipTextBcc, under the name some screens use. */
  @NonNull
  public final ComposeRecipientBinding toolbarItemOne;

  @NonNull
  public final ComposeRecipientBinding chipTextCc;

  /** The view of chipTextCc, under the name some screens use. */
  @NonNull
  public final ComposeRecipientBinding toolbarItemTwo;

  @NonNull
  public final ComposeRecipientBinding chipTextTo;

  /** The view of chipTextTo, under the name some screens use. */
  @NonNull
  public final ComposeRecipientBinding toolbarItemThree;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout toLayout;

  @NonNull
  public final ConstraintLayout clBody;

  /** The view of clBody, under the name some screens use. */
  @NonNull
  public final ConstraintLayout ccLayout;

  @NonNull
  public final ConstraintLayout bccLayout;

  @NonNull
  public final ConstraintLayout subjectLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout signatureLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final EmailBodyItemBinding inAttachment;

  /** The view of inAttachment, under the name some screens use. */
  @NonNull
  public final EmailBodyItemBinding attachmentItem;

  @NonNull
  public final ComposeHeaderModel inComposeActions;

  /** The view of inComposeActions, under the name some screens use. */
  @NonNull
  public final ComposeHeaderModel headerModel;

  @NonNull
  public final FourCardToolbarBinding inComposeToolbar;

  /** The view of inComposeToolbar, under the name some screens use. */
  @NonNull
  public final FourCardToolbarBinding toolbarBinding;

  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final ImageView closeIcon;

  /** The view of closeIcon, under the name of its id. */
  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ScrollView scrollView;

  /** The view of scrollView, under the name of its id. */
  @NonNull
  public final ScrollView svCompose;

  @NonNull
  public final EditDrawableText bodyInput;

  /** The view of bodyInput, under the name the screens use. */
  @NonNull
  public final EditDrawableText etSubject;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView tvApprovalUser;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final View vBcc;

  /** The view of vBcc, under the name some screens use. */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View vCc;

  /** The view of vCc, under the name some screens use. */
  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View vTo;

  /** The view of vTo, under the name some screens use. */
  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final WebView wvBody;

  /** The view of wvBody, under the name some screens use. */
  @NonNull
  public final WebView bodyWebView;

  /**
   * Because the field is Bindable, a change must be announced through property-change notification
   * for layout expressions to re-evaluate. This class declares no setter for it.
   */
  @Bindable
  protected ComposeViewModel viewModel;

  protected ComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CheckBox confirmCheckBox, ComposeRecipientBinding chipTextBcc,
      ComposeRecipientBinding chipTextCc, ComposeRecipientBinding chipTextTo,
      ConstraintLayout headerLayout, ConstraintLayout toLayout, ConstraintLayout ccLayout,
      ConstraintLayout bccLayout, ConstraintLayout subjectLayout, ConstraintLayout bodyLayout,
      ConstraintLayout signatureLayout, ConstraintLayout bottomLayout,
      ConstraintLayout footerLayout, EmailBodyItemBinding inAttachment,
      ComposeHeaderModel inComposeActions, FourCardToolbarBinding inComposeToolbar, ImageView attachIcon,
      ImageView emojiIcon, ImageView closeIcon, ScrollView scrollView,
      EditDrawableText bodyInput, Space spacer, TextView sizeText, TextView fileSizeText,
      TextView warningText, TextView hintText, TextView labelText, TextView counterText,
      View dividerOne, View dividerTwo, View dividerThree, View dividerFour, View dividerFive,
      WebView bodyWebView) {
    // Java requires this call to come first. _localFieldCount tells the base class how many
    // observable fields the layout tracks, so it must match the implementing class.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cbMultiSend = confirmCheckBox;
    this.confirmCheckBox = confirmCheckBox;
    this.chipTextBcc = chipTextBcc;
    this.toolbarItemOne = chipTextBcc;
    this.chipTextCc = chipTextCc;
    this.toolbarItemTwo = chipTextCc;
    this.chipTextTo = chipTextTo;
    this.toolbarItemThree = chipTextTo;
    this.headerLayout = headerLayout;
    this.toLayout = toLayout;
    this.clBody = ccLayout;
    this.ccLayout = ccLayout;
    this.bccLayout = bccLayout;
    this.subjectLayout = subjectLayout;
    this.bodyLayout = bodyLayout;
    this.signatureLayout = signatureLayout;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
    this.inAttachment = inAttachment;
    this.attachmentItem = inAttachment;
    this.inComposeActions = inComposeActions;
    this.headerModel = inComposeActions;
    this.inComposeToolbar = inComposeToolbar;
    this.toolbarBinding = inComposeToolbar;
    this.attachIcon = attachIcon;
    this.emojiIcon = emojiIcon;
    this.closeIcon = closeIcon;
    this.ivExpand = closeIcon;
    this.scrollView = scrollView;
    this.svCompose = scrollView;
    this.bodyInput = bodyInput;
    this.etSubject = bodyInput;
    this.spacer = spacer;
    this.tvApprovalUser = sizeText;
    this.fileSizeText = fileSizeText;
    this.warningText = warningText;
    this.hintText = hintText;
    this.labelText = labelText;
    this.counterText = counterText;
    this.vBcc = dividerOne;
    this.dividerOne = dividerOne;
    this.vCc = dividerTwo;
    this.dividerTwo = dividerTwo;
    this.vTo = dividerThree;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.wvBody = bodyWebView;
    this.bodyWebView = bodyWebView;
  }
}
