/*
 * Holds a list layout's included NoMailLayoutBinding header, its RecyclerView and a
 * SwipeRefreshLayout. It also holds two bindable view models, a SnippetApprovalViewModel and a
 * MailboxListViewModel, which are set through abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import approval.request.SnippetApprovalViewModel;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;

public abstract class MailListBinding extends ViewDataBinding {
  /**
   * header is the nested binding of an include, not a view, so its views are reached through it.
   */
  @NonNull
  public final NoMailLayoutBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  /** The view of recyclerView, under the name the screens use. */
  @NonNull
  public final RecyclerView rvApprovalWait;

  /** The view of recyclerView, under the name the screens use. */
  @NonNull
  public final RecyclerView rvApprovalRequest;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @Bindable
  protected SnippetApprovalViewModel listViewModel;

  @Bindable
  protected MailboxListViewModel emailViewModel;

  /**
   * recyclerView, rvApprovalWait and rvApprovalRequest all receive the same argument. An adapter
   * set through one name therefore replaces the adapter seen through the other two.
   */
  protected MailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoMailLayoutBinding header, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
    this.rvApprovalWait = recyclerView;
    this.rvApprovalRequest = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setListViewModel(@Nullable SnippetApprovalViewModel listViewModel);

  public abstract void setEmailViewModel(@Nullable MailboxListViewModel emailViewModel);
}
