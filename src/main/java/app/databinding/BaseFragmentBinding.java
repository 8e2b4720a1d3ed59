/*
 * Base binding for fragment layouts: it adds a nullable MailActionViewModel field that subclasses
 * can fill.
 */
package app.databinding;

import android.view.View;

import app.mailbox.MailActionViewModel;

public abstract class BaseFragmentBinding extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.Nullable
  protected MailActionViewModel mPresenter;

  protected BaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // No views are stored here; only the binding component, the root and the local field count go
    // to the base class.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
