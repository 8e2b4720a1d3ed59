/*
 * Holds the root layout, icon and label of the bottom-item layout and inflates that layout;
 * subclasses fill the three fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class BottomItemBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final ImageView icon;

  public final TextView label;

  protected BottomItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  public static BottomItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component when the caller passes none; attachToRoot has the
    // usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.view_bottom_item and returns the binding created for it, typed as this
    // class.
    return ViewDataBinding.<BottomItemBinding>inflateInternal(inflater, R.layout.view_bottom_item, root, attachToRoot, component);
  }
}
