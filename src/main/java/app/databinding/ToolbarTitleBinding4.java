/*
 * Declares the binding for a Toolbar with a title text view and a bindable title.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding4 extends ViewDataBinding {
  public final Toolbar toolbar;

  public final TextView titleText;

  /**
   * Not assigned in this class; it stays null until a subclass stores a title.
   */
  protected CharSequence title;

  protected ToolbarTitleBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
