/*
 * Abstract binding for a toolbar with two text views. titleText keeps its parameter, while the
 * view passed as subtitleText is stored as tvTitle, so tvTitle is a different view from titleText.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTextBinding3 extends ViewDataBinding {
  public final Toolbar toolbar;

  public final TextView titleText;

  public final TextView tvTitle;

  protected ToolbarTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.tvTitle = subtitleText;
  }
}
