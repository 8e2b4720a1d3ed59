/*
 * Holds a header's container, arrow and title views, set once by a subclass constructor after it
 * finds them; it binds no values itself.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_calendar_default_header: a title with an arrow.
 */
public abstract class TitleArrowBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvTitle;

  /**
   * The field named root is passed apart from _root, which is the view the base binding keeps.
   */
  protected TitleArrowBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivArrow, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivArrow = ivArrow;
    this.tvTitle = tvTitle;
  }
}
