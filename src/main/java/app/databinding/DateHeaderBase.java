/*
 * Holds four views of a day-of-week header for a generated subclass, storing each once in the
 * constructor under a public final field.
 */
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
  public final ConstraintLayout dayBackground;

  @NonNull
  public final ConstraintLayout clDayOfWeek;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayOfWeekText;

  /**
   * The two ConstraintLayouts and two TextViews arrive by position, so the order of the subclass's
   * arguments decides which view lands in which field.
   */
  protected DateHeaderBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dayBackground, ConstraintLayout clDayOfWeek, TextView dateText,
      TextView dayOfWeekText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayBackground = dayBackground;
    this.clDayOfWeek = clDayOfWeek;
    this.dateText = dateText;
    this.dayOfWeekText = dayOfWeekText;
  }
}
