/*
 * Holds typed references to the views of a row with left, center, right and extra constraint
 * containers, two icons, a divider, a separator and several text views. One of those text views
 * draws strike-through text. It declares no variables, so row content is set directly on these
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.ui.custom.strikeThrough.StrikeThroughTextView;

public abstract class StrikeItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final StrikeThroughTextView strikeText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout centerLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ConstraintLayout extraLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView noteText;

  /**
   * The parameters come in a different order from the field declarations. The containers and icons
   * follow divider, and strikeText sits between valueText and noteText. Many parameters share a
   * type, so passing two in swapped positions still compiles and silently binds the wrong views.
   */
  protected StrikeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, ConstraintLayout leftLayout, ConstraintLayout centerLayout,
      ConstraintLayout rightLayout, ConstraintLayout extraLayout, ImageView leftIcon,
      ImageView rightIcon, View separator, TextView titleText, TextView subtitleText,
      TextView valueText, StrikeThroughTextView strikeText, TextView noteText,
      TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.leftLayout = leftLayout;
    this.centerLayout = centerLayout;
    this.rightLayout = rightLayout;
    this.extraLayout = extraLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.separator = separator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.strikeText = strikeText;
    this.noteText = noteText;
    this.badgeText = badgeText;
  }
}
