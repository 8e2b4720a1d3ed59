/*
 * Abstract binding holder for a toolbar and a title text view, with title and subtitle variables
 * that have no setters here, so subclasses write them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarTitleBinding2 extends ViewDataBinding {
  public final Toolbar toolbar;

  public final TextView titleText;

  /**
   * CharSequence, so styled text can be held as well as plain strings.
   */
  protected CharSequence title;

  protected CharSequence subtitle;

  protected ToolbarTitleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.titleText = titleText;
  }
}
