package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of item_calendar_select_child_list: a calendar folder row with its check mark, check
 * box, kind icon and name.
 */
public abstract class FolderCheckItemBase extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ImageView ivKind;

  @NonNull
  public final TextView tvFolderName;

  protected FolderCheckItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivCheck, ImageView ivCheckbox, ImageView ivKind,
      TextView tvFolderName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ivCheck = ivCheck;
    this.ivCheckbox = ivCheckbox;
    this.ivKind = ivKind;
    this.tvFolderName = tvFolderName;
  }
}
