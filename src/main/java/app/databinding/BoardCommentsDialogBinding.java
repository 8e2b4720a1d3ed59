/*
 * Holds typed references to the views and included bindings of one dialog layout, each set once in
 * the constructor. Static inflate methods build the binding from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallanor.aeolos2.R;

/**
 * Abstract, so callers get an instance from inflate, which returns the concrete binding that
 * ViewDataBinding.inflateInternal creates for the layout.
 */
public abstract class BoardCommentsDialogBinding
  extends ViewDataBinding
{
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final ProgressBinding errorState;
  @NonNull
  public final ImageOnlyBinding loadingState;
  @NonNull
  public final ImageView iconLeft;
  @NonNull
  public final ImageView iconRight;
  @NonNull
  public final SearchBarBinding3 emptyState;
  @NonNull
  public final RecyclerView commentList;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final TextView titleText;
  
  /**
   * Each view is assigned from the argument of matching type and position. The first three
   * arguments go to ViewDataBinding, which keeps the binding component, the root view and the
   * count of observed local fields.
   */
  protected BoardCommentsDialogBinding(Object paramObject, View paramView, int paramInt, ConstraintLayout paramConstraintLayout, ProgressBinding paramProgressBinding, ImageOnlyBinding paramImageOnlyBinding, ImageView paramImageView1, ImageView paramImageView2, SearchBarBinding3 paramSearchBarBinding3, RecyclerView paramRecyclerView, SwipeRefreshLayout paramSwipeRefreshLayout, TextView paramTextView)
  {
    super(paramObject, paramView, paramInt);
    this.rootLayout = paramConstraintLayout;
    this.errorState = paramProgressBinding;
    this.loadingState = paramImageOnlyBinding;
    this.iconLeft = paramImageView1;
    this.iconRight = paramImageView2;
    this.emptyState = paramSearchBarBinding3;
    this.commentList = paramRecyclerView;
    this.swipeRefresh = paramSwipeRefreshLayout;
    this.titleText = paramTextView;
  }
  
  @NonNull
  public static BoardCommentsDialogBinding inflate(@NonNull LayoutInflater paramLayoutInflater)
  {
    // The default component on DataBindingUtil is null when none has been set.
    return inflateWithComponent(paramLayoutInflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  @Deprecated
  public static BoardCommentsDialogBinding inflateWithComponent(@NonNull LayoutInflater paramLayoutInflater, @Nullable Object paramObject)
  {
    // Inflates with a null parent and attachToParent false, so the caller must add getRoot() to a
    // dialog or view hierarchy itself. The cast holds only if the layout resolves to this binding
    // class.
    return (BoardCommentsDialogBinding)ViewDataBinding.inflateInternal(paramLayoutInflater, R.layout.dialog_board_bodies_comments, null, false, paramObject);
  }
}
