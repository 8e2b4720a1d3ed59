package app.databinding;

import androidx.annotation.NonNull;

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

    /** The view of toolbar, under the name some screens use. */
    @NonNull
    public final ToolbarSettingsBinding header;
    public final BasicSettingItemView setvDefaultScreen;

    /** The view of setvDefaultScreen, under the name some screens use. */
    @NonNull
    public final BasicSettingItemView settingItemOne;
    public final BasicSettingItemView setvScheduleDisplay;

    /** The view of setvScheduleDisplay, under the name some screens use. */
    @NonNull
    public final BasicSettingItemView settingItemTwo;
    public final BasicSettingItemView setvScheduleReminder;

    /** The view of setvScheduleReminder, under the name some screens use. */
    @NonNull
    public final BasicSettingItemView settingItemThree;
    public final BasicSettingItemView setvSync;

    /** The view of setvSync, under the name some screens use. */
    @NonNull
    public final BasicSettingItemView settingItemFour;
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
        this.header = toolbar;
        this.setvDefaultScreen = settingItemOne;
        this.settingItemOne = settingItemOne;
        this.setvScheduleDisplay = settingItemTwo;
        this.settingItemTwo = settingItemTwo;
        this.setvScheduleReminder = settingItemThree;
        this.settingItemThree = settingItemThree;
        this.setvSync = settingItemFour;
        this.settingItemFour = settingItemFour;
        this.scrollView = scrollView;
    }

}
