/*
 * Holds the views of a submit form layout: an app bar, a submit button, three constraint sections,
 * an input field, an included ContactsToolbarBinding and two text views. Each view is stored once
 * by the constructor in a final non-null field, and no bindable variables are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SubmitFormBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout formSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout fieldSection;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bottomSection;

  @NonNull
  public final EditText inputField;

  /**
   * This is the binding of an included layout, not a view, so its own views are reached through
   * it.
   */
  @NonNull
  public final ContactsToolbarBinding inputBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  protected SubmitFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button submitButton, ConstraintLayout formSection,
      ConstraintLayout fieldSection, ConstraintLayout bottomSection, EditText inputField,
      ContactsToolbarBinding inputBar, TextView titleText, TextView hintText) {
    // The base class is set up first, then the nine fields are assigned in parameter order; the
    // three sections share one type, so their order decides which field names which view.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.submitButton = submitButton;
    this.formSection = formSection;
    this.fieldSection = fieldSection;
    this.bottomSection = bottomSection;
    this.inputField = inputField;
    this.inputBar = inputBar;
    this.titleText = titleText;
    this.hintText = hintText;
  }
}
