/*
 * Holds the views of a list screen, which are a root layout, an icon, a RecyclerView and an
 * empty-state text, stored once by the constructor with no bindable data of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  protected ListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView iconImage, RecyclerView recyclerView, TextView emptyText) {
    // The base class gets the binding component, root view and observed local field count; each
    // view is then stored in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }
}
