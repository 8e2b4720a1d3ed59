/*
 * Holds a list screen's RecyclerView, its SwipeRefreshLayout and the binding of an included
 * empty-state layout. It has two variables: an ApprovalWaitViewModel and a MailboxListViewModel. A
 * subclass implements both setters, and the getters only return the protected fields, so they give
 * null until a subclass stores a value.
 */
package app.databinding;

import androidx.annotation.Nullable;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.approval.wait.ApprovalWaitViewModel;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;

public abstract class MailListBinding2 extends ViewDataBinding {
    /**
     * The empty-state area is an included layout, exposed as its binding rather than as a view.
     */
    public final CheckableImageLabelBinding emptyLayout;


    public final RecyclerView recyclerView;


    public final SwipeRefreshLayout refreshLayout;


    protected ApprovalWaitViewModel viewModel;


    protected MailboxListViewModel mailItem;


    protected MailListBinding2(
            Object localFieldCount,
            View root,
            int component,
            CheckableImageLabelBinding container,
            RecyclerView viewPager,
            SwipeRefreshLayout tabLayout
    ) {
        super(localFieldCount, root, component);
        this.emptyLayout = container;
        this.recyclerView = viewPager;
        this.refreshLayout = tabLayout;
    }

    public abstract void setViewModel(ApprovalWaitViewModel approvalWaitViewModel);

    public abstract void setMailItem(MailboxListViewModel mailboxListViewModel);

  /**
   * Nothing in this class assigns viewModel, so null is possible.
   */
  @Nullable
  public ApprovalWaitViewModel getViewModel() {
    return viewModel;
  }

  @Nullable
  public MailboxListViewModel getMailItem() {
    return mailItem;
  }
}
