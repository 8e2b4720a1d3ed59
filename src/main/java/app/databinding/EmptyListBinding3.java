/*
 * Holds the RecyclerView, TextView and ConstraintLayout of a list layout as final fields, assigned
 * once by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EmptyListBinding3 extends ViewDataBinding {
    public final TextView emptyText;
    public final RecyclerView listView;
    public final ConstraintLayout rootLayout;

  /**
   * rootLayout comes first in the parameters but is stored last. This is harmless because no
   * assignment depends on another.
   */
  protected EmptyListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RecyclerView listView, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.listView = listView;
    this.rootLayout = rootLayout;
  }
}
