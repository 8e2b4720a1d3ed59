/*
 * Holds the views of a settings screen: an app bar, four layouts, an included subtitle toolbar, a
 * recycler list, one basic setting item view and a scroll container. It declares no inflate helper
 * and no bindable values. A subclass passes every view to the protected constructor, which stores
 * each one in the field of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class SettingsListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Binding of the included subtitle toolbar layout, not a view. The toolbar's views are reached
   * through it.
   */
  @NonNull
  public final SubtitleToolbarBinding subtitleToolbar;

  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final BasicSettingItemView basicSettingItem;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * The four ConstraintLayout arguments arrive in a row. Swapping any two compiles but stores a
   * layout under the wrong field name.
   */
  protected SettingsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout rootLayout, ConstraintLayout headerLayout,
      ConstraintLayout bodyLayout, ConstraintLayout bottomLayout, SubtitleToolbarBinding subtitleToolbar,
      RecyclerView settingList, BasicSettingItemView basicSettingItem, ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.bottomLayout = bottomLayout;
    this.subtitleToolbar = subtitleToolbar;
    this.settingList = settingList;
    this.basicSettingItem = basicSettingItem;
    this.scrollContainer = scrollContainer;
  }
}
