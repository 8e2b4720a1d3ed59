/*
 * Holds the views of a search bar, which are an edit text, an icon, title and subtitle text and a
 * divider. It declares no bindable data, and the constructor only passes binding arguments up and
 * stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding3 extends ViewDataBinding{
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  /**
   * The view arguments come after the three base-class arguments and are stored in the same order
   * as the fields.
   */
  protected SearchBarBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, EditText searchEditText, ImageView iconImage, TextView titleText,
      TextView subtitleText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.searchEditText = searchEditText;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
