/*
 * Binds a single TextView to two bindable values: a HeaderAdapter.HeaderViewHolder item and a
 * Pair<String, String> entry. Subclasses implement the setters, and the getters return the stored
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import inbox.HeaderAdapter;
import kotlin.Pair;

public abstract class SummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  /**
   * item holds the HeaderAdapter view holder rather than a data object.
   */
  @Bindable
  protected HeaderAdapter.HeaderViewHolder item;

  /**
   * entry is typed Pair<String, String>. setEntry takes that same type and accepts null, as does
   * setItem.
   */
  @Bindable
  protected Pair<String, String> entry;

  protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  public abstract void setItem(@Nullable HeaderAdapter.HeaderViewHolder item);

  public abstract void setEntry(@Nullable Pair<String, String> entry);

  @Nullable
  public HeaderAdapter.HeaderViewHolder getItem() {
    return item;
  }

  @Nullable
  public Pair<String, String> getEntry() {
    return entry;
  }
}
