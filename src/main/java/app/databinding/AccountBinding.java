package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos.model.MpAccount;

/**
 * Base for the account binding. It holds the views of a MotionLayout screen, the included header
 * binding and the bindable account.
 */
public abstract class AccountBinding extends ViewDataBinding {

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RecyclerView itemList;

  /** The view of itemList, under the name the screens use. */
  @NonNull
  public final RecyclerView rvFolders;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final GuidedImageListBinding headerBinding;

  /** The view of headerBinding, under the name the screens use. */
  @NonNull
  public final GuidedImageListBinding inShortcut;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final View divider;

  @Bindable
  protected MpAccount mAccount;

  /**
   * Parameter order differs from field order: rootLayout and headerBinding come first. The two
   * ImageViews and the two TextViews are positional, so swapping either pair compiles but binds
   * the wrong view.
   */
  protected AccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, GuidedImageListBinding headerBinding, ImageView avatarImage,
      ImageView badgeImage, MotionLayout motionLayout, RecyclerView itemList, TextView nameText,
      TextView emailText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.motionLayout = motionLayout;
    this.itemList = itemList;
    this.rvFolders = itemList;
    this.rootLayout = rootLayout;
    this.headerBinding = headerBinding;
    this.inShortcut = headerBinding;
    this.nameText = nameText;
    this.emailText = emailText;
    this.divider = divider;
  }

  public abstract void setAccount(@Nullable MpAccount account);

}
