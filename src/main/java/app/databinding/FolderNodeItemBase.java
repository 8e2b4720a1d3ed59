/*
 * An abstract binding for a folder tree row that carries four views and two bindable variables, a
 * folder node and a leaf view holder, for a generated subclass to fill. The static inflate methods
 * create it from the item_mail_folder_child_list layout. Callers then hand in data through
 * setFolderNode and setListener, which the subclass implements, and read it back through the
 * getters.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos.model.MpFolderNode;
import folderlist.FolderTreeAdapter;

/**
 * Binding of one child row of the mail folder tree (item_mail_folder_child_list): the folder
 * node it shows and the leaf holder that gives its icon, indent and enabled state.
 */
public abstract class FolderNodeItemBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View divider;

  @Bindable
  protected MpFolderNode folderNode;

  /**
   * The leaf holder bound to this row, held the same way as folderNode.
   */
  @Bindable
  protected FolderTreeAdapter.LeafFolderViewHolder listener;

  protected FolderNodeItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView icon, ImageView arrow, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.icon = icon;
    this.arrow = arrow;
    this.divider = divider;
  }

  @NonNull
  public static FolderNodeItemBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FolderNodeItemBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding made for it. The cast holds only
    // while that layout's binding class extends this one.
    return (FolderNodeItemBase) ViewDataBinding.inflateInternal(inflater, com.dallanor.aeolos2.R.layout.item_mail_folder_child_list, root, attachToRoot, component);
  }

  public abstract void setFolderNode(@Nullable MpFolderNode folderNode);

  public abstract void setListener(@Nullable FolderTreeAdapter.LeafFolderViewHolder listener);

  @Nullable
  public MpFolderNode getFolderNode() {
    // Returns the field as last stored, or null before any value was set.
    return folderNode;
  }

  @Nullable
  public FolderTreeAdapter.LeafFolderViewHolder getListener() {
    return listener;
  }
}
