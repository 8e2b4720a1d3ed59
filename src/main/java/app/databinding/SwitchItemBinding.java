/*
 * Abstract binding holder exposing a single switch view as a final field, set once by the
 * constructor the concrete binding calls.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SwitchItemBinding extends ViewDataBinding {
  public final SwitchMaterial switchView;

  protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchMaterial switchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchView = switchView;
  }
}
