package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_progress_horizontal: one horizontal progress bar shown while flag is true.
 * The screens that include it hold it as a FlagBinding.
 */
public abstract class HorizontalProgressBinding extends FlagBinding {
  @Bindable
  protected Boolean flag;

  protected HorizontalProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFlag(@Nullable Boolean flag);

  @Nullable
  public Boolean getFlag() {
    return flag;
  }
}
