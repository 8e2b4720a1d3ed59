package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_day_of_week: the day-of-week label and the date box with its date.
 */
public abstract class DateHeaderBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDateBox;

  @NonNull
  public final ConstraintLayout clDayOfWeek;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayOfWeek;

  protected DateHeaderBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDateBox, ConstraintLayout clDayOfWeek, TextView tvDate,
      TextView tvDayOfWeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDateBox = clDateBox;
    this.clDayOfWeek = clDayOfWeek;
    this.tvDate = tvDate;
    this.tvDayOfWeek = tvDayOfWeek;
  }
}
