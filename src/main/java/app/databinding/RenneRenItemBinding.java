/*
 * Abstract binding holder for a snippet row: constraint sections, three images and six text views,
 * plus three variable fields for a view holder, a document snippet and a system box. Subclasses
 * implement the three abstract setters that supply those variables. Two sections are also exposed
 * under their id names.
 */
package app.databinding;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.eas.ui.EasSnippetAdapter;
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet;
import com.dallanor.aeolos.model.v2.eas.MpSystemEasBox;

public abstract class RenneRenItemBinding extends ViewDataBinding {
  /**
   * clBody is assigned this same object.
   */
  public final ConstraintLayout rootLayout;

  /** The view of rootLayout, under the name of its id. */
  @NonNull
  public final ConstraintLayout clBody;

  /**
   * clComment is assigned this same object.
   */
  public final ConstraintLayout headerLayout;

  /** The view of headerLayout, under the name of its id. */
  @NonNull
  public final ConstraintLayout clComment;

  public final ConstraintLayout footerLayout;

  public final ImageView iconView;

  public final ImageView badgeView;

  public final ImageView actionIcon;

  public final TextView titleText;

  public final TextView bodyText;

  public final TextView dateText;

  public final TextView senderText;

  public final TextView countText;

  public final TextView labelText;

  /**
   * Protected and without a setter body here, so only subclasses or this package write it; it
   * starts as null.
   */
  protected EasSnippetAdapter.SnippetViewHolder itemSnippet;

  protected MpEasDocumentSnippet easDocumentSnippet;

  protected MpSystemEasBox easSystemBox;

  /**
   * Views arrive already cast by the subclass in this parameter order; the root and header layouts
   * each fill two fields.
   */
  protected RenneRenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout headerLayout,
      ConstraintLayout footerLayout, ImageView iconView, ImageView badgeView,
      ImageView actionIcon, TextView titleText, TextView bodyText, TextView dateText,
      TextView senderText, TextView countText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.clBody = rootLayout;
    this.headerLayout = headerLayout;
    this.clComment = headerLayout;
    this.footerLayout = footerLayout;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.actionIcon = actionIcon;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.senderText = senderText;
    this.countText = countText;
    this.labelText = labelText;
  }

  /**
   * Each setter is abstract, so the concrete binding decides how the value is stored and when
   * views refresh.
   */
  public abstract void setItemSnippet(EasSnippetAdapter.SnippetViewHolder itemSnippet);

  public abstract void setEasDocumentSnippet(MpEasDocumentSnippet easDocumentSnippet);

  public abstract void setEasSystemBox(MpSystemEasBox easSystemBox);
}
