/*
 * Binds a form layout with header, body, field and footer areas, three icons, three texts and an
 * included profile layout. It keeps four bindable values for its expressions: a label string, a
 * profile item, an approval snippet entity and an approval view holder. The setters are abstract
 * and a subclass implements them. getLabel is the only getter and returns the stored label field
 * directly.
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

import inbox.ApprovalListAdapter;
import app.mail.model.ApprovalSnippetEntity;
import contacts.item.ProfileBindItem;

public abstract class FormBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout fieldLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Binding of the included profile layout, not a view. Its own views are reached through it.
   */
  @NonNull
  public final LayoutProfileBinding stateModel;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  /**
   * getLabel returns this field unchanged, so it reflects whatever a subclass stored here. It is
   * null until then.
   */
  @Bindable
  protected String labelText;

  @Bindable
  protected ProfileBindItem colorItem;

  @Bindable
  protected ApprovalSnippetEntity dateItem;

  /**
   * Holds an adapter's view holder, not a model object, so expressions in the layout can read from
   * it.
   */
  @Bindable
  protected ApprovalListAdapter.ApprovalViewHolder pickerItem;

  protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
      ConstraintLayout fieldLayout, ConstraintLayout footerLayout, LayoutProfileBinding stateModel,
      ImageView leftIcon, ImageView centerIcon, ImageView rightIcon, TextView titleText,
      TextView subtitleText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.fieldLayout = fieldLayout;
    this.footerLayout = footerLayout;
    this.stateModel = stateModel;
    this.leftIcon = leftIcon;
    this.centerIcon = centerIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  public abstract void setLabel(@Nullable String label);

  /**
   * A plain field read with no copy and no rebind. It returns null before any label is stored.
   */
  @Nullable
  public String getLabel() {
    return labelText;
  }

  public abstract void setColorItem(@Nullable ProfileBindItem colorItem);

  public abstract void setDateItem(@Nullable ApprovalSnippetEntity dateItem);

  public abstract void setPickerItem(@Nullable ApprovalListAdapter.ApprovalViewHolder pickerItem);
}
