/*
 * Holds the four views of the register toolbar for a subclass that finds them at construction; it
 * binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of toolbar_contacts_register: the toolbar with its close button and the register action.
 */
public abstract class TabBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRegister;

  /**
   * Subclasses pass the views they looked up, and each is stored once in a final field, so the
   * binding keeps those views for its whole life.
   */
  protected TabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToolbar, ImageView ivClose, Toolbar toolbar, TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolbar = clToolbar;
    this.ivClose = ivClose;
    this.toolbar = toolbar;
    this.tvRegister = tvRegister;
  }
}
