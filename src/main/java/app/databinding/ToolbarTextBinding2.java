/*
 * Holds a Toolbar, reachable as both toolbar and tbApp, and a title TextView. It also holds two
 * bindable CharSequence values, title and subtitle.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class ToolbarTextBinding2 extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /** The view of toolbar, under the name the screens use. */
  @NonNull
  public final Toolbar tbApp;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected CharSequence title;

  /**
   * Only title has a setter declared here; this class declares no setter for subtitle.
   */
  @Bindable
  protected CharSequence subtitle;

  protected ToolbarTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tbApp = toolbar;
    this.titleText = titleText;
  }

  /**
   * A CharSequence parameter lets styled text such as a Spanned be passed as well as a String, and
   * null is accepted.
   */
  public abstract void setTitle(@Nullable CharSequence title);
}
