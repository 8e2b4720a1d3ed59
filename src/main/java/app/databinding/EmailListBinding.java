/*
 * Abstract binding for a mail list: a RecyclerView inside a SwipeRefreshLayout, plus two included
 * bindings, NoMailLayoutBinding and BottomBarBinding. It holds a MailboxListViewModel and a
 * SnippetViewModel through abstract setters that a concrete subclass implements, and it exposes
 * both through getters.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.snippet.SnippetViewModel;

import com.dallanor.aeolos.ui.email.MailboxListViewModel;

public abstract class EmailListBinding extends ViewDataBinding {

    protected SnippetViewModel mListViewModel;
    protected MailboxListViewModel mViewModel;
    public final NoMailLayoutBinding headerLayout;
    public final BottomBarBinding noDataLayout;
    public final RecyclerView recyclerView;

    /** The view of recyclerView, under the name of its id. */
    @NonNull
    public final RecyclerView rvReceiptList;
    public final SwipeRefreshLayout refreshLayout;

    protected EmailListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NoMailLayoutBinding headerLayout, BottomBarBinding noDataLayout,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.noDataLayout = noDataLayout;
        this.recyclerView = recyclerView;
        // rvReceiptList is the same RecyclerView object as recyclerView, so anything set through
        // either name applies to one view.
        this.rvReceiptList = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(MailboxListViewModel viewModel);

    public abstract void setListViewModel(SnippetViewModel listViewModel);

  /**
   * Returns the field directly; this class never assigns it, so it is null until a subclass's
   * setter stores a view model.
   */
  @androidx.annotation.Nullable
  public MailboxListViewModel getViewModel() {
    return mViewModel;
  }

  @androidx.annotation.Nullable
  public SnippetViewModel getListViewModel() {
    return mListViewModel;
  }
}
