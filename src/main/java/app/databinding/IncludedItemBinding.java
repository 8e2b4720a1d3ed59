/*
 * Wraps a layout whose only exposed member is an included layout, held as its StrikeItemBinding
 * rather than as a View.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IncludedItemBinding extends ViewDataBinding {
    public final StrikeItemBinding includedLayout;

  protected IncludedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StrikeItemBinding includedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
  }
}
