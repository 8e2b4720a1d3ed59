/*
 * Collects the views of an edit form: an app bar, header, body and content layouts, a title, an
 * input and a message text, a save button, a progress bar, and an included layout bound as
 * ToolbarLayoutBinding. It has no inflate method and no bound variable of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class EditFormBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout contentLayout;
    public final Button saveButton;
    public final ConstraintLayout headerLayout;
    public final EditText inputText;
    public final TextView messageText;
    /**
     * This is the binding of an included layout, not a View, so its views are reached through its
     * own fields.
     */
    public final ToolbarLayoutBinding progressInclude;
    public final ProgressBar progressBar;
    public final TextView titleText;

  /**
   * The parameter order differs from the field order. Each argument is stored in the field with
   * its own name, so callers must follow this signature's order.
   */
  protected EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button saveButton, ConstraintLayout contentLayout,
      ConstraintLayout bodyLayout, ConstraintLayout headerLayout, EditText inputText,
      ToolbarLayoutBinding progressInclude, ProgressBar progressBar, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bodyLayout = bodyLayout;
    this.contentLayout = contentLayout;
    this.saveButton = saveButton;
    this.headerLayout = headerLayout;
    this.inputText = inputText;
    this.messageText = messageText;
    this.progressInclude = progressInclude;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }
}
