/*
 * Declares the views of a settings screen: an app bar, seven constraint-layout sections, two
 * recycler views, three setting item views, a scroll view and an included toolbar binding. It also
 * holds a bindable CalendarReminderPresenter. The constructor only stores each view it receives.
 * Subclasses resolve the views from the layout and pass them in parameter order, which differs
 * from field order.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.reminder.CalendarReminderPresenter;
import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class SettingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout sectionOne;

  @NonNull
  public final ConstraintLayout sectionTwo;

  @NonNull
  public final ConstraintLayout sectionThree;

  @NonNull
  public final ConstraintLayout sectionFour;

  @NonNull
  public final ConstraintLayout sectionFive;

  @NonNull
  public final ConstraintLayout sectionSix;

  @NonNull
  public final ConstraintLayout sectionSeven;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final BasicSettingItemView itemOne;

  @NonNull
  public final BasicSettingItemView itemTwo;

  @NonNull
  public final BasicSettingItemView itemThree;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding for the included toolbar layout, not a plain view; the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final ToolbarSettingsBinding toolbar;

  /**
   * Protected and bindable, so subclass code sets it and it can feed the layout's binding
   * expressions.
   */
  @Bindable
  protected CalendarReminderPresenter viewModel;

  /**
   * In this parameter list toolbar comes right after the seven sections, before the lists and
   * items, although it is assigned last. Subclasses must follow this order.
   */
  protected SettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout sectionOne, ConstraintLayout sectionTwo,
      ConstraintLayout sectionThree, ConstraintLayout sectionFour, ConstraintLayout sectionFive,
      ConstraintLayout sectionSix, ConstraintLayout sectionSeven, ToolbarSettingsBinding toolbar,
      RecyclerView list, RecyclerView secondaryList, BasicSettingItemView itemOne,
      BasicSettingItemView itemTwo, BasicSettingItemView itemThree, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
    this.sectionSeven = sectionSeven;
    this.list = list;
    this.secondaryList = secondaryList;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }
}
