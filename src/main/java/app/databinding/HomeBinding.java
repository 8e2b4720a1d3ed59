/*
 * Holds nine views: an action button, three ConstraintLayouts named top, middle and bottom, two
 * icons, a title, a RecyclerView list and a ViewPager2 pager. It declares no bindable variables,
 * so it only gives typed access to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class HomeBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout middleLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView primaryIcon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Arguments are stored by position in the fields of the same name. primaryIcon and secondaryIcon
   * share a type, so swapping them at a call site compiles and gives each field the other view.
   */
  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ConstraintLayout topLayout, ConstraintLayout middleLayout,
      ConstraintLayout bottomLayout, ImageView primaryIcon, ImageView secondaryIcon,
      RecyclerView list, TextView title, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.topLayout = topLayout;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.list = list;
    this.title = title;
    this.pager = pager;
  }
}
