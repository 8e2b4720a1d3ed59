package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.board.bodies.PostBodyViewModel;
import com.dallanor.aeolos.ui.custom.MpProfileView;

/**
 * Holds the views driven by a PostBodyViewModel, including a WebView for the body, a progress bar,
 * an attachment list and four nested include bindings.
 */
@SuppressWarnings("unchecked")
public abstract class ProfileBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final MpProfileView profileView;

  /**
   * Check the declared type of each include, not its name: senderInclude is an
   * AttachmentLayoutBinding, attachmentInclude a MainToolbarBindingBase, actionInclude an
   * ImageOnlyBinding and footerInclude a SearchBarBinding3.
   */
  @NonNull
  public final AttachmentLayoutBinding senderInclude;

  @NonNull
  public final MainToolbarBindingBase attachmentInclude;

  @NonNull
  public final ImageOnlyBinding actionInclude;

  @NonNull
  public final SearchBarBinding3 footerInclude;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView ccText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final WebView bodyWebView;

  @Bindable
  protected PostBodyViewModel bodyViewModel;

  /**
   * All 21 arguments after _localFieldCount are positional, and many share a type (five TextViews,
   * three ConstraintLayouts, two plain Views). A misordered call compiles and binds the wrong view
   * to a field.
   */
  protected ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
      ConstraintLayout footerLayout, MpProfileView profileView,
      AttachmentLayoutBinding senderInclude, MainToolbarBindingBase attachmentInclude,
      ImageOnlyBinding actionInclude, SearchBarBinding3 footerInclude, ImageView coverImage,
      ProgressBar progressBar, RecyclerView attachmentList, NestedScrollView scrollView,
      TextView subjectText, TextView dateText, TextView senderText, TextView toText,
      TextView ccText, View topDivider, View bottomDivider, WebView bodyWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.profileView = profileView;
    this.senderInclude = senderInclude;
    this.attachmentInclude = attachmentInclude;
    this.actionInclude = actionInclude;
    this.footerInclude = footerInclude;
    this.coverImage = coverImage;
    this.progressBar = progressBar;
    this.attachmentList = attachmentList;
    this.scrollView = scrollView;
    this.subjectText = subjectText;
    this.dateText = dateText;
    this.senderText = senderText;
    this.toText = toText;
    this.ccText = ccText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.bodyWebView = bodyWebView;
  }
}
