package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

/**
 * Holds references to the settings screen's views. A subclass supplies every view, and this class
 * keeps them without changing them.
 */
public abstract class SettingsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout accountSection;
    public final ConstraintLayout notificationSection;
    public final ConstraintLayout signatureSection;
    /**
     * toolbar is the binding of an included toolbar layout, not a view. Its own views are reached
     * through it.
     */
    public final ToolbarSettingsBinding toolbar;
    public final BasicSettingItemView setvDefaultScreen;
    public final BasicSettingItemView setvScheduleDisplay;
    public final BasicSettingItemView setvScheduleReminder;
    public final BasicSettingItemView setvSync;
    public final ScrollView scrollView;

    protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ConstraintLayout accountSection
        , ConstraintLayout notificationSection
        , ConstraintLayout signatureSection
        , ToolbarSettingsBinding toolbar
        , BasicSettingItemView settingItemOne
        , BasicSettingItemView settingItemTwo
        , BasicSettingItemView settingItemThree
        , BasicSettingItemView settingItemFour
        , ScrollView scrollView
        ) {
        // _localFieldCount sizes the observable-field slots the base class tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.accountSection = accountSection;
        this.notificationSection = notificationSection;
        this.signatureSection = signatureSection;
        this.toolbar = toolbar;
        this.setvDefaultScreen = settingItemOne;
        this.setvScheduleDisplay = settingItemTwo;
        this.setvScheduleReminder = settingItemThree;
        this.setvSync = settingItemFour;
        this.scrollView = scrollView;
    }

}
