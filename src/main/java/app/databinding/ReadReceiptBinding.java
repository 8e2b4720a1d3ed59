/*
 * Binds a read-receipt entry. It holds the entry's three layouts, the nested LayoutProfileBinding,
 * an avatar image and name, email and date texts. It also holds three bindable values: a
 * ReceiptDetailAdapter view holder, an MpReadReceiptRecipient and a ProfileBindItem. Subclasses
 * apply these through the abstract setters, and the getters return the values currently stored in
 * the fields.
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

import com.dallanor.aeolos.model.MpReadReceiptRecipient;
import contacts.item.ProfileBindItem;
import inbox.ReceiptDetailAdapter;

public abstract class ReadReceiptBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  /**
   * avatarInclude is a nested LayoutProfileBinding, not a view. avatarView is the separate ImageView.
   */
  @NonNull
  public final LayoutProfileBinding avatarInclude;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView dateText;

  /**
   * item holds the adapter's view holder rather than receipt data; the recipient is held
   * separately in recipient.
   */
  @Bindable
  protected ReceiptDetailAdapter.ReceiptDetailViewHolder item;

  @Bindable
  protected MpReadReceiptRecipient recipient;

  /**
   * viewModel holds a ProfileBindItem, and setViewModel and getViewModel use that type.
   */
  @Bindable
  protected ProfileBindItem viewModel;

  /**
   * Three ConstraintLayouts and three TextViews are matched only by position, so a swapped pair
   * compiles and binds the wrong view to each field.
   */
  protected ReadReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout headerLayout, ConstraintLayout bodyLayout,
      LayoutProfileBinding avatarInclude, ImageView avatarView, TextView nameText, TextView emailText,
      TextView dateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.avatarInclude = avatarInclude;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.emailText = emailText;
    this.dateText = dateText;
  }

  public abstract void setItem(@Nullable ReceiptDetailAdapter.ReceiptDetailViewHolder item);

  public abstract void setRecipient(@Nullable MpReadReceiptRecipient recipient);

  public abstract void setViewModel(@Nullable ProfileBindItem viewModel);

  @Nullable
  public ReceiptDetailAdapter.ReceiptDetailViewHolder getItem() {
    return item;
  }

  @Nullable
  public MpReadReceiptRecipient getRecipient() {
    return recipient;
  }

  @Nullable
  public ProfileBindItem getViewModel() {
    return viewModel;
  }
}
