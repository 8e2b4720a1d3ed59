/*
 * Holds final references to a settings screen's views, each set once by the constructor: an app
 * bar, four constraint layouts, an included toolbar binding, an icon, a signature setting item, a
 * scroll view and two text views. It also carries a bindable DbStatusViewModel field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.status.DbStatusViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class SettingsScreenBinding
  extends ViewDataBinding
{
  @NonNull
  public final ImageView iconImage;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final ConstraintLayout bottomLayout;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final ConstraintLayout footerLayout;
  @NonNull
  public final ConstraintLayout headerLayout;
  @NonNull
  public final BasicSettingItemView itemHtmlSignature;
  @NonNull
  public final ToolbarSettingsBinding itemList;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView txtSubject;
  @Bindable
  protected DbStatusViewModel viewModel;
  
  /**
   * ConstraintLayout arguments 1 to 4 fill contentLayout, headerLayout, footerLayout and
   * bottomLayout in that order, which is not the order the fields are declared in. TextView 1
   * becomes titleText and TextView 2 becomes txtSubject.
   */
  protected SettingsScreenBinding(Object paramObject, View paramView, int paramInt, AppBarLayout paramAppBarLayout, ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2, ConstraintLayout paramConstraintLayout3, ConstraintLayout paramConstraintLayout4, ToolbarSettingsBinding paramToolbarSettingsBinding, ImageView paramImageView, BasicSettingItemView paramBasicSettingItemView, ScrollView paramScrollView, TextView paramTextView1, TextView paramTextView2)
  {
    super(paramObject, paramView, paramInt);
    this.appBar = paramAppBarLayout;
    this.contentLayout = paramConstraintLayout1;
    this.headerLayout = paramConstraintLayout2;
    this.footerLayout = paramConstraintLayout3;
    this.bottomLayout = paramConstraintLayout4;
    this.itemList = paramToolbarSettingsBinding;
    this.iconImage = paramImageView;
    this.itemHtmlSignature = paramBasicSettingItemView;
    this.scrollView = paramScrollView;
    this.titleText = paramTextView1;
    this.txtSubject = paramTextView2;
  }
}
