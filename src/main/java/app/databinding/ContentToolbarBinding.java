/*
 * Holds the root layout, start and end images and toolbar of a content toolbar layout as public
 * fields, filled by subclasses through the protected constructor; it declares no inflate helpers
 * or bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContentToolbarBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final ImageView imageStart;

  public final ImageView imageEnd;

  public final Toolbar toolbar;

  protected ContentToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView imageStart, ImageView imageEnd, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.toolbar = toolbar;
  }
}
