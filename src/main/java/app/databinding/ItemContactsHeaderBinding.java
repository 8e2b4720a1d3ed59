/*
 * Typed references to a contacts header row and factories that inflate
 * R.layout.item_contacts_header. Three views are exposed under two names each: clLabel, ivLabel
 * and tvLabel are assigned the same objects as rootContainer, icon and titleText, so either name
 * reaches the same view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallanor.aeolos2.R;

public abstract class ItemContactsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootContainer;

  /** The view of rootContainer, under the name the screens use. */
  @NonNull
  public final ConstraintLayout clLabel;

  /**
   * A ConstraintLayout Guideline only positions sibling views; it draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  /** The view of icon, under the name the screens use. */
  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final TextView titleText;

  /** The view of titleText, under the name the screens use. */
  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final View divider;

  /**
   * Receives each view once and stores the three aliased ones in both of their fields, so a change
   * made through one name shows up through the other.
   */
  protected ItemContactsHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootContainer, Guideline guideline, ImageView icon, TextView titleText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.clLabel = rootContainer;
    this.guideline = guideline;
    this.icon = icon;
    this.ivLabel = icon;
    this.titleText = titleText;
    this.tvLabel = titleText;
    this.divider = divider;
  }

  @NonNull
  public static ItemContactsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on; attachToRoot behaves as it does in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemContactsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and binds in one call; the result is the binding for this layout.
    return ViewDataBinding.<ItemContactsHeaderBinding>inflateInternal(inflater, R.layout.item_contacts_header, root, attachToRoot, component);
  }
}
