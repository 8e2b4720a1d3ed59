/*
 * Exposes a list layout (a RecyclerView, an empty view, a ConstraintLayout and an included
 * ToolbarBinding6) together with a loading flag that subclasses set through setLoading.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadableListBinding extends ViewDataBinding {
    public final ConstraintLayout contentLayout;
    public final View emptyView;
    public final RecyclerView listView;
    public final ToolbarBinding6 toolbarPanel;

  /**
   * Holds the loading state for subclasses. This class never writes it; the implementation of
   * setLoading decides how the views react.
   */
  protected boolean mLoading;

  protected LoadableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ToolbarBinding6 toolbarPanel, RecyclerView listView,
      View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.toolbarPanel = toolbarPanel;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  public abstract void setLoading(boolean loading);
}
