/*
 * Holds typed references to the views of a main content screen: an app bar with an included
 * settings toolbar, five constraint panels, an avatar, two lists, a scroll container and three
 * text views. It declares no variables, so content is pushed into these views by code that holds
 * the binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class MainContentBinding2 extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final ConstraintLayout middlePanel;

  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final ConstraintLayout footerPanel;

  /**
   * toolbar is the binding of an included toolbar_settings layout rather than a view. Its own
   * views are reached through it.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  protected MainContentBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout bottomPanel, ConstraintLayout topPanel,
      ConstraintLayout middlePanel, ConstraintLayout contentPanel, ConstraintLayout footerPanel,
      ToolbarSettingsBinding toolbar, ImageView avatar, RecyclerView contactList,
      RecyclerView groupList, NestedScrollView scrollContainer, TextView titleText,
      TextView subtitleText, TextView statusText) {
    // Assigns each view straight from the constructor argument of the same name. The argument
    // order differs from the field order above, so callers must pass views by this parameter list.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomPanel = bottomPanel;
    this.topPanel = topPanel;
    this.middlePanel = middlePanel;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.toolbar = toolbar;
    this.avatar = avatar;
    this.contactList = contactList;
    this.groupList = groupList;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }
}
