/*
 * Holds typed references to the views of an email body item: a container, an image, a nested
 * scroll host, a list and four text views. image and itemList are also exposed under a second
 * field name each. With no variables or setters, any data is put into these views by code that
 * holds the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dallanor.aeolos.ui.email.bodies.item.MpNestedScrollableHost;

public abstract class EmailBodyItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  /** The view of image, under the name the screens use. */
  @NonNull
  public final ImageView ivAttachExpand;

  @NonNull
  public final RecyclerView itemList;

  /** The view of itemList, under the name the screens use. */
  @NonNull
  public final RecyclerView rvAttachList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MpNestedScrollableHost nestedHost;

  protected EmailBodyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, ImageView image, MpNestedScrollableHost nestedHost,
      RecyclerView itemList, TextView titleText, TextView subtitleText, TextView detailText,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.image = image;
    // ivAttachExpand and image refer to the same ImageView, so a change made through either name
    // shows on the one view.
    this.ivAttachExpand = image;
    this.nestedHost = nestedHost;
    this.itemList = itemList;
    // rvAttachList is the same RecyclerView as itemList. Setting an adapter or layout manager
    // through one name affects the other.
    this.rvAttachList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }
}
