/*
 * Exposes one image view and two bindable values for the layout's expressions, a label string and
 * a login presenter. Each value has an abstract setter that a subclass implements, and no inflate
 * helper is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.login.LoginPresenter;

public abstract class ImageTextBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected String label;

  @Bindable
  protected LoginPresenter entry;

  protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setLabel(@Nullable String label);

  public abstract void setEntry(@Nullable LoginPresenter entry);
}
