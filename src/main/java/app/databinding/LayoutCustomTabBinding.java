/*
 * Holds the title view of a tab layout and three bindable values, an EasViewModel, a label string
 * and an MpSystemEasBox, each with its own abstract setter; static factories inflate
 * R.layout.layout_custom_tab.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox;
import com.dallanor.aeolos2.R;

import eas.EasViewModel;

public abstract class LayoutCustomTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  /**
   * Each of the three bindable fields gets its own BR id, so a change notification can name a
   * single one of them.
   */
  @Bindable
  protected EasViewModel mPresenter;

  @Bindable
  protected String mLabel;

  @Bindable
  protected MpSystemEasBox mEasBox;

  protected LayoutCustomTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * The three setters are implemented by the subclass and each accepts null.
   */
  public abstract void setPresenter(@Nullable EasViewModel presenter);

  public abstract void setLabel(@Nullable String label);

  public abstract void setEasBox(@Nullable MpSystemEasBox easBox);

  @NonNull
  public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the tab layout and returns its binding in one call.
    return ViewDataBinding.<LayoutCustomTabBinding>inflateInternal(inflater, R.layout.layout_custom_tab, root, attachToRoot, component);
  }
}
