/*
 * Holds the views of one mail-list row and the five bindable variables the row is bound with, for
 * a generated subclass to fill and implement. The protected constructor stores every passed view
 * in a final field and stores the included profile binding under two field names. The variables
 * are set through abstract setters, so how subject, preview, flags and callback reach the views is
 * decided only in the subclass. Row adapters hold this type and set its variables per item.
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

import app.mail.model.MessageSnippetEntity;
import contacts.item.ProfileBindItem;
import inbox.SnippetAdapter;

/**
 * Binding of snippet_item, one row of the mail list: the sender's profile (included
 * layout_profile), subject, preview and date, the type, importance and attachment icons, the pin
 * and star with their tap areas, and the selection overlay.
 */
public abstract class SnippetItemBinding extends ViewDataBinding {
  /**
   * Outermost of the nested ConstraintLayouts; the fields after it are the top, middle and bottom
   * line boxes and their left, middle and right parts, passed in as given.
   */
  @NonNull
  public final ConstraintLayout clSnippetAll;

  @NonNull
  public final ConstraintLayout clSnippetContents;

  @NonNull
  public final ConstraintLayout clSnippetContentsBotLine;

  @NonNull
  public final ConstraintLayout clSnippetContentsMidLine;

  @NonNull
  public final ConstraintLayout clSnippetContentsMidLineLeft;

  @NonNull
  public final ConstraintLayout clSnippetContentsMidLineMid;

  @NonNull
  public final ConstraintLayout clSnippetContentsMidLineRight;

  @NonNull
  public final ConstraintLayout clSnippetContentsTopLine;

  @NonNull
  public final ConstraintLayout clSnippetContentsTopLineRight;

  /**
   * The box that hosts the included profile layout, separate from the profile binding itself.
   */
  @NonNull
  public final ConstraintLayout profileContainer;

  /**
   * The binding of the included profile layout, not a view; its own views are reached through it.
   */
  @NonNull
  public final LayoutProfileBinding profile;

  /** The included profile, under the name the list adapter uses. */
  @NonNull
  public final LayoutProfileBinding inProfile;

  /**
   * Icon and text fields are plain references; this class sets no content on them.
   */
  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final ImageView importanceIcon;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final ImageView pinIcon;

  /**
   * Typed as plain View, distinct from pinIcon, so the touch target and the icon are separate
   * views.
   */
  @NonNull
  public final View pinArea;

  @NonNull
  public final ImageView starIcon;

  /**
   * A separate View from starIcon, just as pinArea is separate from pinIcon.
   */
  @NonNull
  public final View starArea;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final TextView dateText;

  /**
   * Passed last, so it must stay the final constructor argument.
   */
  @NonNull
  public final View selectionView;

  @Bindable
  protected CharSequence subtitle;

  /**
   * Typed as the adapter's view holder, which ties this binding to that adapter's row type.
   */
  @Bindable
  protected SnippetAdapter.SnippetViewHolder callback;

  /**
   * A Boolean object, so null is a third state besides true and false.
   */
  @Bindable
  protected Boolean flagged;

  @Bindable
  protected MessageSnippetEntity mailItem;

  @Bindable
  protected ProfileBindItem mailModel;

  /**
   * Arguments must come in the order the subclass passes them; many neighbouring parameters share
   * a type (nine ConstraintLayouts before profileContainer), so a swap compiles but binds the
   * wrong view.
   */
  protected SnippetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSnippetAll, ConstraintLayout clSnippetContents,
      ConstraintLayout clSnippetContentsBotLine, ConstraintLayout clSnippetContentsMidLine,
      ConstraintLayout clSnippetContentsMidLineLeft, ConstraintLayout clSnippetContentsMidLineMid,
      ConstraintLayout clSnippetContentsMidLineRight, ConstraintLayout clSnippetContentsTopLine,
      ConstraintLayout clSnippetContentsTopLineRight, ConstraintLayout profileContainer,
      LayoutProfileBinding profile, ImageView attachmentIcon, ImageView importanceIcon,
      ImageView typeIcon, ImageView pinIcon, View pinArea, ImageView starIcon, View starArea,
      TextView labelText, TextView subtitleText, TextView previewText, TextView dateText,
      View selectionView) {
    // The superclass receives the component, the root and the observable field count before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clSnippetAll = clSnippetAll;
    this.clSnippetContents = clSnippetContents;
    this.clSnippetContentsBotLine = clSnippetContentsBotLine;
    this.clSnippetContentsMidLine = clSnippetContentsMidLine;
    this.clSnippetContentsMidLineLeft = clSnippetContentsMidLineLeft;
    this.clSnippetContentsMidLineMid = clSnippetContentsMidLineMid;
    this.clSnippetContentsMidLineRight = clSnippetContentsMidLineRight;
    this.clSnippetContentsTopLine = clSnippetContentsTopLine;
    this.clSnippetContentsTopLineRight = clSnippetContentsTopLineRight;
    this.profileContainer = profileContainer;
    // Both profile fields are set from this one argument; there is no separate inProfile
    // parameter.
    this.profile = profile;
    // Same object as profile, not a second inflation, so a change made through either name shows
    // through the other.
    this.inProfile = profile;
    this.attachmentIcon = attachmentIcon;
    this.importanceIcon = importanceIcon;
    this.typeIcon = typeIcon;
    this.pinIcon = pinIcon;
    this.pinArea = pinArea;
    this.starIcon = starIcon;
    this.starArea = starArea;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.previewText = previewText;
    this.dateText = dateText;
    this.selectionView = selectionView;
  }

  /**
   * Each setter is abstract; storing the value and scheduling a rebind happen in the subclass.
   */
  public abstract void setSubtitle(@Nullable CharSequence subtitle);

  public abstract void setCallback(@Nullable SnippetAdapter.SnippetViewHolder callback);

  public abstract void setFlagged(@Nullable Boolean flagged);

  /**
   * Takes the row's message entity; null is allowed by the annotation.
   */
  public abstract void setMailItem(@Nullable MessageSnippetEntity mailItem);

  /**
   * Takes the profile data of the row, separate from the message entity passed to setMailItem.
   */
  public abstract void setMailModel(@Nullable ProfileBindItem mailModel);
}
