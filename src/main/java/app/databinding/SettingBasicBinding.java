/*
 * Typed handles to a settings page with three BasicSettingItemView rows and a toolbar, each
 * published under two field names that refer to the same object: toolbar and toolbarInclude,
 * setvTermsOfOpensource and firstSetting, setvTermsOfPrivacyPolicy and secondSetting,
 * setvTermsOfService and thirdSetting.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class SettingBasicBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout middleContainer;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TitleToolbarBinding2 toolbar;

  /** The view of toolbar, under the name some screens use. */
  @NonNull
  public final TitleToolbarBinding2 toolbarInclude;

  @NonNull
  public final BasicSettingItemView setvTermsOfOpensource;

  /** The view of setvTermsOfOpensource, under the name some screens use. */
  @NonNull
  public final BasicSettingItemView firstSetting;

  @NonNull
  public final BasicSettingItemView setvTermsOfPrivacyPolicy;

  /** The view of setvTermsOfPrivacyPolicy, under the name some screens use. */
  @NonNull
  public final BasicSettingItemView secondSetting;

  @NonNull
  public final BasicSettingItemView setvTermsOfService;

  /** The view of setvTermsOfService, under the name some screens use. */
  @NonNull
  public final BasicSettingItemView thirdSetting;

  /**
   * Takes each view once and copies four of them into a second field, so the rows must arrive in
   * the order setvTermsOfOpensource, setvTermsOfPrivacyPolicy, setvTermsOfService, or both names
   * of each pair point at the wrong row.
   */
  protected SettingBasicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout topContainer, ConstraintLayout middleContainer,
      ConstraintLayout bottomContainer, TitleToolbarBinding2 toolbar,
      BasicSettingItemView setvTermsOfOpensource, BasicSettingItemView setvTermsOfPrivacyPolicy,
      BasicSettingItemView setvTermsOfService) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.topContainer = topContainer;
    this.middleContainer = middleContainer;
    this.bottomContainer = bottomContainer;
    this.toolbar = toolbar;
    // Same object as toolbar, so either name reaches the one toolbar binding.
    this.toolbarInclude = toolbar;
    this.setvTermsOfOpensource = setvTermsOfOpensource;
    // Alias for the first row; a change made through firstSetting shows on setvTermsOfOpensource.
    this.firstSetting = setvTermsOfOpensource;
    this.setvTermsOfPrivacyPolicy = setvTermsOfPrivacyPolicy;
    this.secondSetting = setvTermsOfPrivacyPolicy;
    this.setvTermsOfService = setvTermsOfService;
    this.thirdSetting = setvTermsOfService;
  }
}
