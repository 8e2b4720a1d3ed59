/*
 * Gives direct access to the dot and line views of R.layout.item_calendar_current_time, which is
 * inflated through ViewDataBinding.inflateInternal. The shorter inflate overload forwards with
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class CurrentTimeItemBinding extends ViewDataBinding {
    public final View currentTimeDot;
    public final View currentTimeLine;

  /**
   * Both views are typed as plain View, and the constructor stores them exactly as given.
   */
  protected CurrentTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View currentTimeDot, View currentTimeLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentTimeDot = currentTimeDot;
    this.currentTimeLine = currentTimeLine;
  }

  public static CurrentTimeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the fixed item layout with the given component. attachToRoot decides whether the new
   * view is added to root.
   */
  @Deprecated
  public static CurrentTimeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<CurrentTimeItemBinding>inflateInternal(inflater, R.layout.item_calendar_current_time, root, attachToRoot, component);
  }
}
