/*
 * Holds typed references to the views of a form layout together with a bindable
 * SupportInquiryViewModel. A subclass inflates the layout and passes the resolved views to the
 * protected constructor, which stores each in a final field once. Screens then reach the text
 * inputs, the attachment RecyclerView, the scroll container and the two included bindings through
 * these fields instead of by id lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.support.SupportInquiryViewModel;

public abstract class ComposeFormBinding extends ViewDataBinding {
  @Bindable
  protected SupportInquiryViewModel mViewModel;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout nameContainer;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final ConstraintLayout phoneContainer;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final ConstraintLayout noteContainer;

  @NonNull
  public final ConstraintLayout extraContainer;

  @NonNull
  public final ConstraintLayout dateContainer;

  @NonNull
  public final ConstraintLayout timeContainer;

  @NonNull
  public final ConstraintLayout repeatContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final EditText etSupportContactAddress;

  @NonNull
  public final EditText etSupportContents;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText etSupportName;

  @NonNull
  public final EditText noteInput;

  /**
   * Binding of an included layout, typed IconTextBinding; its inner views are reached through this
   * object.
   */
  @NonNull
  public final IconTextBinding toolbarInclude;

  /**
   * A second included layout, of type ToolbarIconsBinding, kept as its own binding so its views
   * are reached through it.
   */
  @NonNull
  public final ToolbarIconsBinding progressInclude;

  @NonNull
  public final ImageView avatarView;

  /**
   * Shows nothing until some caller sets an adapter and a layout manager on it, as with any
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvAttachList;

  @NonNull
  public final ScrollView formScrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final View divider;

  /**
   * The four EditText arguments come in the order address, contents, name, note, which differs
   * from the field declaration order; since they share one type, the call site must follow this
   * parameter list or the inputs get crossed.
   */
  protected ComposeFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout rootContainer, ConstraintLayout nameContainer,
      ConstraintLayout emailContainer, ConstraintLayout phoneContainer,
      ConstraintLayout addressContainer, ConstraintLayout noteContainer,
      ConstraintLayout extraContainer, ConstraintLayout dateContainer,
      ConstraintLayout timeContainer, ConstraintLayout repeatContainer,
      ConstraintLayout footerContainer, EditText etSupportContactAddress, EditText etSupportContents, EditText etSupportName,
      EditText noteInput, IconTextBinding toolbarInclude, ToolbarIconsBinding progressInclude,
      ImageView avatarView, RecyclerView rvAttachList, ScrollView formScrollView, TextView titleText,
      TextView nameLabel, TextView emailLabel, TextView phoneLabel, View divider) {
    // Base constructor first, as Java requires; _localFieldCount sizes the observer table and must
    // cover every observed field index the subclass uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootContainer = rootContainer;
    this.nameContainer = nameContainer;
    this.emailContainer = emailContainer;
    this.phoneContainer = phoneContainer;
    this.addressContainer = addressContainer;
    this.noteContainer = noteContainer;
    this.extraContainer = extraContainer;
    this.dateContainer = dateContainer;
    this.timeContainer = timeContainer;
    this.repeatContainer = repeatContainer;
    this.footerContainer = footerContainer;
    this.etSupportContactAddress = etSupportContactAddress;
    this.etSupportContents = etSupportContents;
    // The fourth EditText (et_support_phone) is the phone field, which the support screen reads as phoneInput.
    this.phoneInput = noteInput;
    this.etSupportName = etSupportName;
    this.noteInput = noteInput;
    this.toolbarInclude = toolbarInclude;
    this.progressInclude = progressInclude;
    this.avatarView = avatarView;
    this.rvAttachList = rvAttachList;
    this.formScrollView = formScrollView;
    this.titleText = titleText;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.phoneLabel = phoneLabel;
    this.divider = divider;
  }
}
