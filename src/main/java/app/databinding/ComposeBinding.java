/*
 * Holds the views of the mail compose screen: the app bar, recipient rows for To, Cc and Bcc, the
 * subject field, approval row, expand controls, tooltip and a web view. Several fields are
 * bindings of included layouts rather than views, so their inner views are reached one level
 * deeper. The compose view model sits in a bindable field for the layout's expressions. No inflate
 * helper is declared, so instances come through a subclass calling the protected constructor.
 */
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

public abstract class ComposeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CheckBox cbMultiSend;

  /**
   * This field is a binding of an included recipient layout, not a view, and its own views are
   * reached through it. chipTextCc and chipTextTo are further instances of the same
   * binding type.
   */
  @NonNull
  public final ComposeRecipientBinding chipTextBcc;

  @NonNull
  public final ComposeRecipientBinding chipTextCc;

  @NonNull
  public final ComposeRecipientBinding chipTextTo;

  @NonNull
  public final ConstraintLayout layoutActions;

  @NonNull
  public final ConstraintLayout clApproval;

  @NonNull
  public final ConstraintLayout clComposeContent;

  @NonNull
  public final ConstraintLayout ccChipBox;

  @NonNull
  public final ConstraintLayout composeRoot;

  @NonNull
  public final ConstraintLayout clCcBcc;

  @NonNull
  public final ConstraintLayout clExtraFields;

  @NonNull
  public final ConstraintLayout toChipBox;

  @NonNull
  public final ConstraintLayout clExpand;

  /**
   * Binding of the included attachment area, not a view. Reach its views through its own fields.
   */
  @NonNull
  public final EmailBodyItemBinding inAttachment;

  /**
   * Holds the included actions part of the screen. Its type is declared elsewhere, so its members
   * are reached through that type rather than through this class.
   */
  @NonNull
  public final ComposeHeaderModel inComposeActions;

  /**
   * Binding of the included toolbar layout, not a view. The toolbar's own views live inside it.
   */
  @NonNull
  public final FourCardToolbarBinding inComposeToolbar;

  @NonNull
  public final ImageView ivApprovalAction;

  @NonNull
  public final ImageView ivApprovalUser;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ScrollView svCompose;

  @NonNull
  public final EditDrawableText etSubject;

  @NonNull
  public final Space toolTipMargin;

  @NonNull
  public final TextView tvApprovalUser;

  @NonNull
  public final TextView tvBcc;

  @NonNull
  public final TextView tvCc;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTo;

  @NonNull
  public final TextView tvToolTip;

  @NonNull
  public final View vBcc;

  @NonNull
  public final View vCc;

  @NonNull
  public final View vTo;

  @NonNull
  public final View vBodyFocus;

  @NonNull
  public final View vExtraDivider;

  @NonNull
  public final WebView wvBody;

  @Bindable
  protected ComposeViewModel mComposeViewModel;

  /**
   * Takes every view and included binding in one call, in field order. Swapping two arguments of
   * the same type, such as the three ComposeRecipientBinding rows or any of the nine
   * ConstraintLayouts, still compiles but stores a view under the wrong field.
   */
  protected ComposeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CheckBox cbMultiSend, ComposeRecipientBinding chipTextBcc,
      ComposeRecipientBinding chipTextCc, ComposeRecipientBinding chipTextTo,
      ConstraintLayout layoutActions, ConstraintLayout clApproval, ConstraintLayout clComposeContent,
      ConstraintLayout ccChipBox, ConstraintLayout composeRoot, ConstraintLayout clCcBcc,
      ConstraintLayout clExtraFields, ConstraintLayout toChipBox,
      ConstraintLayout clExpand, EmailBodyItemBinding inAttachment,
      ComposeHeaderModel inComposeActions, FourCardToolbarBinding inComposeToolbar, ImageView ivApprovalAction,
      ImageView ivApprovalUser, ImageView ivExpand, ScrollView svCompose,
      EditDrawableText etSubject, Space toolTipMargin, TextView tvApprovalUser, TextView tvBcc,
      TextView tvCc, TextView tvAction, TextView tvTo, TextView tvToolTip,
      View vBcc, View vCc, View vTo, View vBodyFocus, View vExtraDivider,
      WebView wvBody) {
    // Java requires this call first. It hands the binding component, the root view and the
    // observable-field count to ViewDataBinding before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.cbMultiSend = cbMultiSend;
    this.chipTextBcc = chipTextBcc;
    this.chipTextCc = chipTextCc;
    this.chipTextTo = chipTextTo;
    this.layoutActions = layoutActions;
    this.clApproval = clApproval;
    this.clComposeContent = clComposeContent;
    this.ccChipBox = ccChipBox;
    this.composeRoot = composeRoot;
    this.clCcBcc = clCcBcc;
    this.clExtraFields = clExtraFields;
    this.toChipBox = toChipBox;
    this.clExpand = clExpand;
    this.inAttachment = inAttachment;
    this.inComposeActions = inComposeActions;
    this.inComposeToolbar = inComposeToolbar;
    this.ivApprovalAction = ivApprovalAction;
    this.ivApprovalUser = ivApprovalUser;
    this.ivExpand = ivExpand;
    this.svCompose = svCompose;
    this.etSubject = etSubject;
    this.toolTipMargin = toolTipMargin;
    this.tvApprovalUser = tvApprovalUser;
    this.tvBcc = tvBcc;
    this.tvCc = tvCc;
    this.tvAction = tvAction;
    this.tvTo = tvTo;
    this.tvToolTip = tvToolTip;
    this.vBcc = vBcc;
    this.vCc = vCc;
    this.vTo = vTo;
    this.vBodyFocus = vBodyFocus;
    this.vExtraDivider = vExtraDivider;
    this.wvBody = wvBody;
  }
}
