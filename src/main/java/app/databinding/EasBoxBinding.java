/*
 * Holds the views of an EAS box row (two icons, a label and top and bottom dividers) plus seven
 * bindable values for the layout's expressions. Those values are the box itself, a count and five
 * Boolean flags. Seven abstract setters are declared for a subclass to implement. There is no
 * inflate helper, so instances come through a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox;

public abstract class EasBoxBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @Bindable
  protected MpSystemEasBox easBox;

  /**
   * The Boolean fields here are boxed, so each flag may be null as well as true or false.
   */
  @Bindable
  protected Boolean syncEnabled;

  @Bindable
  protected Boolean pushEnabled;

  @Bindable
  protected Boolean visibleFlag;

  /**
   * A boxed Integer, so null and zero are distinct values.
   */
  @Bindable
  protected Integer countValue;

  @Bindable
  protected Boolean readFlag;

  @Bindable
  protected Boolean flaggedFlag;

  protected EasBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView leftIcon, ImageView rightIcon, TextView labelText,
      View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.labelText = labelText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Takes a nullable box, so a row may be bound with no box.
   */
  public abstract void setEasBox(@Nullable MpSystemEasBox easBox);

  /**
   * Takes a boxed Integer, so null is a permitted count.
   */
  public abstract void setCount(@Nullable Integer count);

  public abstract void setSyncEnabled(@Nullable Boolean syncEnabled);

  public abstract void setPushEnabled(@Nullable Boolean pushEnabled);

  public abstract void setVisibleFlag(@Nullable Boolean visibleFlag);

  public abstract void setReadFlag(@Nullable Boolean readFlag);

  public abstract void setFlaggedFlag(@Nullable Boolean flaggedFlag);
}
