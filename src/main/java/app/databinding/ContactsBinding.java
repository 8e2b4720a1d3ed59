/*
 * Exposes a contacts screen's root layout and fast-scroll list, and leaves the setter for the view
 * model to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.contacts3.ContactsViewModel;

import com.dallanor.aeolos.ui.contacts.fastscroller.FastScrollRecyclerView;

public abstract class ContactsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FastScrollRecyclerView list;

  @Bindable
  protected ContactsViewModel mViewModel;

  protected ContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FastScrollRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.list = list;
  }

  /**
   * Abstract, so each subclass decides how a new or null model reaches the views.
   */
  public abstract void setViewModel(@Nullable ContactsViewModel viewModel);
}
