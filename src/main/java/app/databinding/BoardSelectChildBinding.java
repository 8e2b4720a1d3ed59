/*
 * Keeps direct references to the five views of the board-select child list item, so callers reach
 * them without looking views up, and creates the binding by inflating that item layout. Callers
 * use the three-argument inflate, which forwards to the four-argument one with the default binding
 * component. A subclass fills the view fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class BoardSelectChildBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView labelText;

  /**
   * Callable only from a subclass. The three leading arguments go straight to ViewDataBinding,
   * where _localFieldCount is the number of observable fields the binding tracks.
   */
  protected BoardSelectChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView checkIcon, ImageView colorIcon, ImageView arrowIcon,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.checkIcon = checkIcon;
    this.colorIcon = colorIcon;
    this.arrowIcon = arrowIcon;
    this.labelText = labelText;
  }

  /**
   * With attachToRoot true, the new view is added to root. With false, root only supplies layout
   * parameters and the caller adds the view itself.
   */
  @NonNull
  public static BoardSelectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BoardSelectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_board_select_child_list, root, attachToRoot, component);
  }
}
