/*
 * Binds one root entry of a folder list. It holds the row's layout, icon, name text and divider,
 * plus three bindable values: a FolderTreeAdapter.ParentFolderViewHolder, an int depth and an
 * MpFolderNode. Subclasses apply these through the abstract setters, and the getters read them
 * back. The inflate overloads create the binding from item_mail_folder_root_list.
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.dallanor.aeolos.model.MpFolderNode;
import folderlist.FolderTreeAdapter;

public abstract class FolderRootItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View divider;

  /**
   * folder holds the adapter's view holder, not folder data; the node itself is in folderNode.
   */
  @Bindable
  protected FolderTreeAdapter.ParentFolderViewHolder folder;

  /**
   * depth is a primitive int, so it starts at 0 and cannot be null, unlike the two reference
   * variables.
   */
  @Bindable
  protected int depth;

  @Bindable
  protected MpFolderNode folderNode;

  protected FolderRootItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, TextView nameText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.nameText = nameText;
    this.divider = divider;
  }

  @NonNull
  public static FolderRootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component. The four-argument overload is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderRootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast succeeds only if the data binding library maps item_mail_folder_root_list to a
    // subclass of FolderRootItemBinding.
    return (FolderRootItemBinding) ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.item_mail_folder_root_list, root, attachToRoot, component);
  }

  public abstract void setFolderNode(@Nullable MpFolderNode folderNode);

  public abstract void setDepth(int depth);

  public abstract void setFolder(@Nullable FolderTreeAdapter.ParentFolderViewHolder folder);

  @Nullable
  public MpFolderNode getFolderNode() {
    return folderNode;
  }

  public int getDepth() {
    return depth;
  }

  @Nullable
  public FolderTreeAdapter.ParentFolderViewHolder getFolder() {
    return folder;
  }
}
