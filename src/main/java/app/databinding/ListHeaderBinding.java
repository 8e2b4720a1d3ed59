/*
 * Typed handles to an app bar, an included subtitle toolbar binding, a RecyclerView and a title,
 * filled once by the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Binding of the included toolbar layout; its inner views are reached through this object.
   */
  @NonNull
  public final SubtitleToolbarBinding headerInclude;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order matches the field declarations; _localFieldCount goes to the base class.
   */
  protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout rootContainer, SubtitleToolbarBinding headerInclude,
      RecyclerView itemList, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootContainer = rootContainer;
    this.headerInclude = headerInclude;
    this.itemList = itemList;
    this.titleText = titleText;
  }
}
