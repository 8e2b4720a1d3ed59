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

  /** The root row, under the name the folder adapter uses. */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView alarmIcon;

  @NonNull
  public final ImageView colorIcon;

  @NonNull
  public final TextView labelText;

  protected FolderCheckItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageView ivCheck, ImageView alarmIcon, ImageView colorIcon,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.rootLayout = root;
    this.ivCheck = ivCheck;
    this.alarmIcon = alarmIcon;
    this.colorIcon = colorIcon;
    this.labelText = labelText;
  }
}
