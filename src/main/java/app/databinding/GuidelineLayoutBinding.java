package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a three-part row laid out against a guideline.
 */
public abstract class GuidelineLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final ConstraintLayout footerLayout;

  /**
   * A Guideline draws nothing. It is an invisible anchor that other views constrain against.
   */
  public final Guideline guideline;

  public final ImageView iconFirst;

  public final ImageView iconSecond;

  public final ImageView iconThird;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView statusText;

  // The same views under the names of their ids in the contact profile header
  // (layout_contact_profile_header, ProfileBinding3).
  /** iconFirst (iv_profile_avatar). */
  public final ImageView ivProfileAvatar;
  /** iconSecond (iv_profile_avatar_block): the blocked mark over the avatar. */
  public final ImageView clBlockInfo;
  /** iconThird (iv_profile_favorite). */
  public final ImageView ivProfileFavorite;
  /** titleText (tv_profile_first_text): the initial on the avatar. */
  public final TextView tvProfileInitial;
  /** subtitleText (tv_profile_folder). */
  public final TextView tvProfileFolder;
  /** detailText (tv_profile_name). */
  public final TextView tvProfileName;
  /** statusText (tv_profile_name_unregister): the name line of an address not in the book. */
  public final TextView tvProfileDisplayName;

  /**
   * Assignment is positional. Views of the same type (three icons, four texts, three layouts) are
   * told apart only by their order.
   */
  protected GuidelineLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
      Guideline guideline, ImageView iconFirst, ImageView iconSecond, ImageView iconThird,
      TextView titleText, TextView subtitleText, TextView detailText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.guideline = guideline;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.ivProfileAvatar = iconFirst;
    this.clBlockInfo = iconSecond;
    this.ivProfileFavorite = iconThird;
    this.tvProfileInitial = titleText;
    this.tvProfileFolder = subtitleText;
    this.tvProfileName = detailText;
    this.tvProfileDisplayName = statusText;
  }
}
