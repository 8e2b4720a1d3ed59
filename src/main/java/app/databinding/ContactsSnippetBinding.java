/*
 * Binds the contacts snippet item layout and inflates it through the usual pair of inflate
 * overloads. The constructor takes thirteen views and one included header binding, then stores six
 * of them under two names each. Each pair points to one object, so a change made through either
 * name reaches the same view.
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

import com.dallanor.aeolos2.R;

public abstract class ContactsSnippetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final ConstraintLayout avatarLayout;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ConstraintLayout statusLayout;

  /**
   * Binding of the included header layout, not a view.
   */
  @NonNull
  public final ItemContactsHeaderBinding inHeader;

  /** The view of inHeader, under the name some screens use. */
  @NonNull
  public final ItemContactsHeaderBinding contactItem;

  @NonNull
  public final ImageView ivCheckedProfile;

  /** The view of ivCheckedProfile, under the name some screens use. */
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView ivProfile;

  /** The view of ivProfile, under the name some screens use. */
  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView nameText;

  /** The view of nameText, under the name of its id. */
  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFirstText;

  /** The view of tvFirstText, under the name some screens use. */
  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView tvGroupCount;

  /** The view of tvGroupCount, under the name some screens use. */
  @NonNull
  public final TextView dateText;

  /**
   * countText, topDivider and bottomDivider are each stored under a single name.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Fourteen arguments fill twenty fields: six arguments are stored twice and the other eight
   * once. The same type appears several times, so argument order alone decides which view each
   * field holds.
   */
  protected ContactsSnippetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout contactLayout, ConstraintLayout avatarLayout,
      ConstraintLayout detailLayout, ConstraintLayout statusLayout,
      ItemContactsHeaderBinding inHeader, ImageView avatarImage, ImageView statusImage,
      TextView nameText, TextView emailText, TextView dateText, TextView countText,
      View topDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.contactLayout = contactLayout;
    this.avatarLayout = avatarLayout;
    this.detailLayout = detailLayout;
    this.statusLayout = statusLayout;
    this.inHeader = inHeader;
    // contactItem and inHeader hold the same object, so comparing them by reference gives true.
    this.contactItem = inHeader;
    // ivCheckedProfile and avatarImage both take the avatarImage argument. The next two lines pair
    // ivProfile and statusImage the same way.
    this.ivCheckedProfile = avatarImage;
    this.avatarImage = avatarImage;
    this.ivProfile = statusImage;
    this.statusImage = statusImage;
    this.nameText = nameText;
    // tvEmail takes the nameText argument. The emailText argument is stored as tvFirstText and
    // emailText below.
    this.tvEmail = nameText;
    this.tvFirstText = emailText;
    this.emailText = emailText;
    // tvGroupCount and dateText share the dateText argument.
    this.tvGroupCount = dateText;
    this.dateText = dateText;
    this.countText = countText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Forwards with DataBindingUtil.getDefaultComponent() to the deprecated overload, which inflates
   * the contacts snippet layout resource.
   */
  @NonNull
  public static ContactsSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactsSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_contacts_snippet, root, attachToRoot, component);
  }
}
