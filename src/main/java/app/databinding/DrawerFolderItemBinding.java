/*
 * Declares the binding for the drawer folder row layout. It holds that row's views plus two
 * bindable values, a folder node and a FolderListAdapter.FolderViewHolder presenter. Instances
 * come from the static inflate methods, which inflate R.layout.drawer_item_mail_folder through the
 * data binding library. Concrete subclasses implement the two setters; the getters read the
 * protected fields those setters can assign.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import inbox.FolderListAdapter;
import com.dallanor.aeolos.model.MpFolderNode;
import com.dallanor.aeolos2.R;

public abstract class DrawerFolderItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout actionLayout;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * This stays null until something assigns it, so getFolderNode can return null even after
   * inflation.
   */
  @androidx.annotation.Nullable
  protected MpFolderNode mFolderNode;

  /**
   * This also stays null until assigned; getPresenter returns it as is.
   */
  @androidx.annotation.Nullable
  protected FolderListAdapter.FolderViewHolder mPresenter;

  protected DrawerFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contentLayout, ConstraintLayout actionLayout,
      ImageView folderIcon, ImageView stateIcon, ImageView lockIcon, ImageView badgeIcon,
      TextView nameText, TextView countText, TextView sizeText, View topDivider,
      View bottomDivider) {
    // Twelve views are stored as final fields right after the base class is set up, in parameter
    // order.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.folderIcon = folderIcon;
    this.stateIcon = stateIcon;
    this.lockIcon = lockIcon;
    this.badgeIcon = badgeIcon;
    this.nameText = nameText;
    this.countText = countText;
    this.sizeText = sizeText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Left to the concrete binding, which decides how the node reaches the views and when a rebind
   * runs.
   */
  public abstract void setFolderNode(@androidx.annotation.Nullable MpFolderNode folderNode);

  public abstract void setPresenter(@androidx.annotation.Nullable FolderListAdapter.FolderViewHolder presenter);

  @NonNull
  public static DrawerFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers that do not pass a component get the
    // one set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerFolderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only if drawer_item_mail_folder is bound to this class; otherwise it throws
    // ClassCastException. attachToRoot has the same meaning as in LayoutInflater.inflate.
    return (DrawerFolderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.drawer_item_mail_folder, root, attachToRoot, component);
  }

  @androidx.annotation.Nullable
  public MpFolderNode getFolderNode() {
    // Returns the stored node with no copy and no rebind.
    return mFolderNode;
  }

  @androidx.annotation.Nullable
  public FolderListAdapter.FolderViewHolder getPresenter() {
    // Returns the stored presenter with no copy and no rebind.
    return mPresenter;
  }
}
