/*
 * Exposes the root ConstraintLayout, a RecyclerView and a SwipeRefreshLayout of a list layout,
 * with the root and the list each reachable under two field names. It also holds two bindable view
 * models: a SpamViewModel in contactViewModel and a MailboxListViewModel in emailViewModel.
 * Subclasses implement the setters, and the getters return the current field values.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mail.SpamViewModel;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;

public abstract class ContactListBinding3 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /** The view of rootLayout, under the name the screens use. */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rvSnippetList;

  /** The view of rvSnippetList, under the name some screens use. */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The field's name and its type differ: contactViewModel holds a SpamViewModel, and
   * getContactViewModel() returns that type.
   */
  @Bindable
  protected SpamViewModel contactViewModel;

  @Bindable
  protected MailboxListViewModel emailViewModel;

  /**
   * Only three views are passed in. clContainer and recyclerView are filled from the same
   * arguments as rootLayout and rvSnippetList, so each pair is one object.
   */
  protected ContactListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView rvSnippetList, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.clContainer = rootLayout;
    this.rvSnippetList = rvSnippetList;
    this.recyclerView = rvSnippetList;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setEmailViewModel(@Nullable MailboxListViewModel emailViewModel);

  public abstract void setContactViewModel(@Nullable SpamViewModel contactViewModel);

  @Nullable
  public MailboxListViewModel getEmailViewModel() {
    return emailViewModel;
  }

  @Nullable
  public SpamViewModel getContactViewModel() {
    return contactViewModel;
  }
}
