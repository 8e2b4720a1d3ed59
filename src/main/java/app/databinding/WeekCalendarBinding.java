/*
 * Holds a RecyclerView and a WeekView for a week calendar layout, with no variables. Callers drive
 * both views directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos.ui.calendar.view.WeekView;

public abstract class WeekCalendarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WeekView weekView;

  protected WeekCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, WeekView weekView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.weekView = weekView;
  }
}
