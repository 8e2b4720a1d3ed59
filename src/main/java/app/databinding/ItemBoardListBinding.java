/*
 * Typed view references for a board list row and a factory that inflates R.layout.item_board_list
 * with the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class ItemBoardListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  protected ItemBoardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, ImageView icon, TextView titleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.icon = icon;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * Takes no parent, so the caller must attach the returned root view itself, for example with
   * addView.
   */
  @NonNull
  public static ItemBoardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBoardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so LayoutInflater ignores the root
    // element's layout_ attributes; the container the view is later added to supplies its layout
    // params.
    return ViewDataBinding.<ItemBoardListBinding>inflateInternal(inflater, R.layout.item_board_list, null, false, component);
  }
}
