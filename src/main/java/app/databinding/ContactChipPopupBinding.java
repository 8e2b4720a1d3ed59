/*
 * Holds typed references to the views of a contact chip popup, plus the contact chip value that
 * the layout shows. A concrete subclass supplies setContactChip and the binding logic. The static
 * inflate methods build an instance from the item_popup layout and do not attach it to a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos.model.MpContactChip;
import com.dallanor.aeolos2.R;

public abstract class ContactChipPopupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RecyclerView chipList;

  @NonNull
  public final TextView nameText;

  /**
   * Field for the contactChip variable. This class never assigns it, so only a subclass's
   * setContactChip can give it a value.
   */
  protected MpContactChip mContactChip;

  protected ContactChipPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView avatar, ImageView badge, RecyclerView chipList,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.avatar = avatar;
    this.badge = badge;
    this.chipList = chipList;
    this.nameText = nameText;
  }

  public abstract void setContactChip(@Nullable MpContactChip contactChip);

  @NonNull
  public static ContactChipPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the library's default binding component, so both overloads produce the same
    // layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactChipPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates item_popup with a null parent and attachToRoot false. The caller must add the
    // returned root view to a hierarchy itself.
    return inflateInternal(inflater, R.layout.item_popup, null, false, component);
  }
}
