/*
 * Gives typed access to the views of a body screen. These include an app bar with a toolbar
 * include; a header with a writer profile view and subject, sender, recipient and date texts; and
 * a WebView for the contents. There are also an attachment include, a comment list with its
 * progress bar and an empty-state include, and a footer include. appBar and progressBar are each
 * exposed under two names. One bindable PostBodyViewModel is held in bodyViewModel.
 */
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

@SuppressWarnings("unchecked")
public abstract class ProfileBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  /** The view of appBar, under the name the screens use. */
  @NonNull
  public final AppBarLayout ablBoardBodies;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * cvWriter is an MpProfileView, a view class, not a nested binding like the four includes below
   * it.
   */
  @NonNull
  public final MpProfileView cvWriter;

  /**
   * Check the declared type of each include, not its name: inAttachment is an
   * EmailBodyItemBinding, inBoardBodiesToolbar a ToolbarGuidelineBinding, inNoComments an
   * ImageOnlyBinding and footerInclude a SearchBarBinding3.
   */
  @NonNull
  public final EmailBodyItemBinding inAttachment;

  @NonNull
  public final ToolbarGuidelineBinding inBoardBodiesToolbar;

  @NonNull
  public final ImageOnlyBinding inNoComments;

  @NonNull
  public final SearchBarBinding3 footerInclude;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ProgressBar progressBar;

  /** The view of progressBar, under the name the screens use. */
  @NonNull
  public final ProgressBar pbComments;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final NestedScrollView svBoardBodies;

  @NonNull
  public final TextView subjectText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView senderText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final WebView wbContents;

  /**
   * No setter or getter for bodyViewModel is declared in this class.
   */
  @Bindable
  protected PostBodyViewModel bodyViewModel;

  /**
   * Many parameters share a type: five TextViews, three ConstraintLayouts and two Views. Arguments
   * are matched only by position, so a swapped pair compiles and binds the wrong view to each
   * field.
   */
  protected ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout contentLayout, ConstraintLayout headerLayout,
      ConstraintLayout footerLayout, MpProfileView cvWriter,
      EmailBodyItemBinding inAttachment, ToolbarGuidelineBinding inBoardBodiesToolbar,
      ImageOnlyBinding inNoComments, SearchBarBinding3 footerInclude, ImageView coverImage,
      ProgressBar progressBar, RecyclerView rvComments, NestedScrollView svBoardBodies,
      TextView subjectText, TextView dateText, TextView senderText, TextView toText,
      TextView tvTitle, View topDivider, View bottomDivider, WebView wbContents) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.ablBoardBodies = appBar;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.cvWriter = cvWriter;
    this.inAttachment = inAttachment;
    this.inBoardBodiesToolbar = inBoardBodiesToolbar;
    this.inNoComments = inNoComments;
    this.footerInclude = footerInclude;
    this.coverImage = coverImage;
    this.progressBar = progressBar;
    this.pbComments = progressBar;
    this.rvComments = rvComments;
    this.svBoardBodies = svBoardBodies;
    this.subjectText = subjectText;
    this.dateText = dateText;
    this.senderText = senderText;
    this.toText = toText;
    this.tvTitle = tvTitle;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.wbContents = wbContents;
  }
}
