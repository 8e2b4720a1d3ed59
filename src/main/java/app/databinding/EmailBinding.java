/*
 * Binds the mailbox screen's drawer layout to a MailboxListViewModel set as handler. It observes
 * the handler's account and snippet-params LiveData, pushes the account to the included folder
 * list binding, and pushes a mailbox label and an unread label to the included toolbar binding. It
 * also wires the compose button to open a compose screen. setHandler, LiveData changes and
 * invalidateAll set bits in mDirtyFlags, and executeBindings reads those bits to choose what to
 * recompute before running both included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.mail.model.MailAccount;
import app.mail.ui.SnippetParams;
import app.ui.base.NonNullLiveData;

import callbacks.ClickHandler;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.dallanor.aeolos.ui.email.MailboxListViewModel;
import com.dallanor.aeolos2.R;

public class EmailBinding extends EmailDrawerBinding implements ClickHandler.Listener {
    /** Value of the bindable variable handler, kept here because the parent binding has no field for it. */
    private MailboxListViewModel handler;
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine slots, 0 to 8; slot 1 holds the toolbar_center include bound into slot 4, and slot 3
    // holds the drawer_directory_hierarchy include bound into slot 5.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, new String[] {"toolbar_center"}, new int[] {4}, new int[] {R.layout.toolbar_center});
    sIncludes.setIncludes(3, new String[] {"drawer_directory_hierarchy"}, new int[] {5}, new int[] {R.layout.drawer_directory_hierarchy});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_snippet_box, 6);
    sViewsWithIds.put(R.id.abl_email, 7);
    sViewsWithIds.put(R.id.fl_snippet, 8);
  }

  private final ConstraintLayout snippetBox;

  /**
   * A ClickHandler with source id 1 that routes clicks on fabCompose to _internalCallbackOnClick.
   */
  private final View.OnClickListener clickListener;

  // Bits 0-3: observed fields, bit 4: handler variable, bit 5: full rebind
  private long mDirtyFlags = -1L;

  public EmailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 5 alone; every mask in executeBindings includes 0x20, so a full rebind recomputes
        // the account and both labels and reattaches the click listener.
        mDirtyFlags = 0x20L;
    }
    inEmailToolbar.invalidateAll();
    inEmailFolderList.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
          return true;
        }
    }
    if (inEmailToolbar.hasPendingBindings()) {
        return true;
    }
    if (inEmailFolderList.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    inEmailToolbar.setLifecycleOwner(lifecycleOwner);
    inEmailFolderList.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 1 and 2 are the LiveData sources that executeBindings registers; 0 and 3 are the
    // included toolbar and folder list bindings.
    switch (localFieldId) {
      case 0:
        return onChangeToolbar((ToolbarTitleBinding) object, fieldId);
      case 1:
        return onChangeDataState((LiveData<MailAccount>) object, fieldId);
      case 2:
        return onChangeObservable((NonNullLiveData<SnippetParams>) object, fieldId);
      case 3:
        return onChangeContent((AccountBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeContent(AccountBinding Content, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
        // No mask in executeBindings tests 0x8 or 0x1, so a change in either included binding only
        // leaves a pending pass, which re-executes both includes.
        mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeToolbar(ToolbarTitleBinding Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
        mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeDataState(LiveData<MailAccount> dataState, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
        mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onChangeObservable(NonNullLiveData<SnippetParams> observable, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
        mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    switch(variableId) {
      // Id 59 is the handler variable, the same id setHandler reports through
      // notifyPropertyChanged; other ids return false.
      case 59 :
        setHandler((MailboxListViewModel) variable);
        return true;
    }
    return false;
  }

  public void setHandler(MailboxListViewModel Handler) {
    this.handler = Handler;
    synchronized(this) {
      // Bit 4 lies in both the 0x32 and 0x34 masks, so a new handler makes executeBindings fetch
      // and re-register both of its LiveData sources.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(59);
    super.requestRebind();
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
    // The handler is read once into a local so the null check and the call see the same value. A
    // click with no handler does nothing, and sourceId is ignored because only one ClickHandler
    // exists. The compose button opens a new mail, hidden in approval mode as EmailActivity does.
    MailboxListViewModel handler = this.handler;
    if (handler != null) {
      callbackArg.getContext().startActivity(new android.content.Intent(callbackArg.getContext(), com.dallanor.aeolos.ui.email.compose.ComposeActivity.class)
          .putExtra("isHidden", handler.isApprovalMode()));
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // Copying and clearing together under the lock means a change during this pass sets fresh
        // bits for the next one instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MailboxListViewModel handler = this.handler;
    MailAccount account = null;
    String mailboxLabel;
    String unreadLabel;
    // 0x36 covers bits 1, 2, 4 and 5: account change, snippet change, new handler or full rebind.
    if ((dirtyFlags & 0x36L) != 0) {
      // For example, dirty flags of 0x4 (snippet params only) give 0x4 & 0x32 = 0, so the account
      // is neither reread nor pushed to the folder list.
      if ((dirtyFlags & 0x32L) != 0) {
        LiveData<MailAccount> accountLive = null;
        if (handler != null) {
          accountLive = handler.getMessage();
        }
        // Registered as local field 1 so later values reach onChangeDataState; the current
        // handler's LiveData takes the place of whatever the previous pass registered.
        updateLiveDataRegistration(1, accountLive);
        if (accountLive != null) {
          account = accountLive.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {
        NonNullLiveData<SnippetParams> snippetParamsSource = null;
        if (handler != null) {
          snippetParamsSource = handler.getSnippetParams();
        }
        updateLiveDataRegistration(2, snippetParamsSource);
        SnippetParams snippetParams = null;
        if (snippetParamsSource != null) {
          snippetParams = snippetParamsSource.getValue();
        }
        // With no snippet params the remote id falls back to 0, and getUnreadLabel is still asked
        // for id 0 when a handler exists.
        long remoteId;
        if (snippetParams != null) {
          remoteId = snippetParams.getRemoteId();
          mailboxLabel = snippetParams.getMailboxLabel(getRoot().getContext());
        } else {
          remoteId = 0L;
          mailboxLabel = null;
        }
        unreadLabel = handler != null ? handler.getUnreadLabel(remoteId) : null;
      } else {
        unreadLabel = null;
        mailboxLabel = null;
      }
    } else {
      unreadLabel = null;
      mailboxLabel = null;
    }
    // The listener never changes after construction, so it is attached only on a full rebind.
    if ((dirtyFlags & 0x20L) != 0) {
      this.fabCompose.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x32L) != 0) {
      // account stays null when there is no handler or the LiveData holds no value, and is passed
      // on as null.
      this.inEmailFolderList.setAccount(account);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      this.inEmailToolbar.setTitle(mailboxLabel);
      this.inEmailToolbar.setSubtitle(unreadLabel);
    }
    // Run after their variables are set so the new account, title and subtitle reach the included
    // views in this same pass.
    ViewDataBinding.executeBindingsOn(inEmailToolbar);
    ViewDataBinding.executeBindingsOn(inEmailFolderList);
  }

  private EmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4, (AppBarLayout) bindings[7], (ConstraintLayout) bindings[6],
        (DrawerLayout) bindings[0], (FloatingActionButton) bindings[2], (FrameLayout) bindings[8],
        (AccountBinding) bindings[5], (ToolbarTitleBinding) bindings[4], (NavigationView) bindings[3]);
    this.drawerLayout.setTag(null);
    this.fabCompose.setTag(null);
    setContainedBinding(inEmailFolderList);
    setContainedBinding(inEmailToolbar);
    // Slot 1 is kept here because the parent constructor takes no argument for it.
    this.snippetBox = (ConstraintLayout) bindings[1];
    this.snippetBox.setTag(null);
    this.navigationView.setTag(null);
    setRootTag(root);
    // Assigned before invalidateAll, whose full-rebind bit makes the first executeBindings attach
    // this listener to fabCompose.
    this.clickListener = new ClickHandler(this, 1);
    invalidateAll();
  }

}
