/*
 * Holds final references to a row's avatar image, title, divider and three included action
 * bindings, each set once by the constructor, along with a bindable Weekday header model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.calendar6.Weekday;

public abstract class IconRowBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextItemBinding2 actionOne;
  @NonNull
  public final TextItemBinding2 actionThree;
  @NonNull
  public final TextItemBinding2 actionTwo;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final View divider;
  @Bindable
  protected Weekday headerModel;
  @NonNull
  public final TextView titleText;
  
  /**
   * Arguments come in a different order from the field declarations: the image first, then the
   * action bindings for one, two and three, then the title and the divider.
   */
  protected IconRowBinding(Object paramObject, View paramView, int paramInt, ImageView paramImageView, TextItemBinding2 paramTextItemBinding2, TextItemBinding2 paramTextItemBinding22, TextItemBinding2 paramTextItemBinding23, TextView paramTextView, View paramView1)
  {
    super(paramObject, paramView, paramInt);
    this.avatarImage = paramImageView;
    this.actionOne = paramTextItemBinding2;
    this.actionTwo = paramTextItemBinding22;
    this.actionThree = paramTextItemBinding23;
    this.titleText = paramTextView;
    this.divider = paramView1;
  }
}
