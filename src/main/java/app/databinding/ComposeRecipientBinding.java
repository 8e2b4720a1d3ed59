/*
 * Exposes the twelve views of a recipient entry layout: an input field, a chip area arranged by a
 * FlexboxLayout, four icons, a guideline and a divider. It also declares two bindable variables, a
 * recipient type and a ComposeViewModel, which a concrete subclass applies to those views through
 * the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.dallanor.aeolos.model.v2.mail.MpRecipientType;
import com.dallanor.aeolos.ui.email.compose.ComposeViewModel;

public abstract class ComposeRecipientBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView inputText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout chipLayout;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * chipGroup is a ConstraintLayout Group: it changes the visibility of the views it references by
   * id, and those views are not its children.
   */
  @NonNull
  public final Group chipGroup;

  /**
   * A Guideline only gives other views a line to constrain to and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView removeIcon;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final View divider;

  @Bindable
  protected MpRecipientType recipientType;

  @Bindable
  protected ComposeViewModel composeViewModel;

  protected ComposeRecipientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView inputText, ConstraintLayout rootLayout, ConstraintLayout chipLayout,
      ConstraintLayout inputLayout, FlexboxLayout flexboxLayout, Group chipGroup,
      Guideline guideline, ImageView removeIcon, ImageView avatarIcon, ImageView addIcon,
      ImageView clearIcon, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputText = inputText;
    this.rootLayout = rootLayout;
    this.chipLayout = chipLayout;
    this.inputLayout = inputLayout;
    this.flexboxLayout = flexboxLayout;
    this.chipGroup = chipGroup;
    this.guideline = guideline;
    this.removeIcon = removeIcon;
    this.avatarIcon = avatarIcon;
    this.addIcon = addIcon;
    this.clearIcon = clearIcon;
    this.divider = divider;
  }

  /**
   * Both setters accept null. What a null value does to the views is decided by the implementing
   * subclass.
   */
  public abstract void setRecipientType(@Nullable MpRecipientType recipientType);

  public abstract void setComposeViewModel(@Nullable ComposeViewModel composeViewModel);
}
