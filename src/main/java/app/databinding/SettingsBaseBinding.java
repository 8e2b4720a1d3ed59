/*
 * Abstract binding for a settings screen: an app bar, four ConstraintLayout sections, an included
 * profile toolbar binding, seven BasicSettingItemView rows and a scroll view. Some rows are
 * reachable under two names because the constructor assigns one argument to two fields:
 * setvDefaultScreen and itemThird share the third row, and setvScheduleDisplay and itemFourth
 * share the fourth.
 */
package app.databinding;

import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.item_view.BasicSettingItemView;

public abstract class SettingsBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ConstraintLayout layoutProfile;
    public final ConstraintLayout layoutAccount;
    public final ConstraintLayout layoutNotification;
    public final ConstraintLayout layoutExtra;
    public final ToolbarSettingsBinding includedProfile;
    public final BasicSettingItemView itemFirst;
    public final BasicSettingItemView itemSecond;
    public final BasicSettingItemView setvDefaultScreen;

    /** The view of setvDefaultScreen, under the name some screens use. */
    @NonNull
    public final BasicSettingItemView itemThird;
    public final BasicSettingItemView setvScheduleDisplay;

    /** The view of setvScheduleDisplay, under the name some screens use. */
    @NonNull
    public final BasicSettingItemView itemFourth;
    /**
     * Set from the itemFifth argument; the fifth row has no field named itemFifth.
     */
    public final BasicSettingItemView setvScheduleReminder;
    public final BasicSettingItemView itemSixth;
    /**
     * Set from the itemSeventh argument, the last row passed.
     */
    public final BasicSettingItemView setvSyncCalendar;
    public final ScrollView scrollView;

    /**
     * Rows are passed as itemFirst to itemSeventh and mapped by position. The third and fourth
     * each fill two fields, and the fifth and seventh land only in setv-named fields, so
     * reordering the call changes which field a row appears under.
     */
    protected SettingsBaseBinding(final Object o, final View view, final int n, final AppBarLayout appBar, final ConstraintLayout layoutProfile, final ConstraintLayout layoutAccount, final ConstraintLayout layoutNotification, final ConstraintLayout layoutExtra, final ToolbarSettingsBinding includedProfile, final BasicSettingItemView itemFirst, final BasicSettingItemView itemSecond, final BasicSettingItemView itemThird, final BasicSettingItemView itemFourth, final BasicSettingItemView itemFifth, final BasicSettingItemView itemSixth, final BasicSettingItemView itemSeventh, final ScrollView scrollView) {
        super(o, view, n);
        this.appBar = appBar;
        this.layoutProfile = layoutProfile;
        this.layoutAccount = layoutAccount;
        this.layoutNotification = layoutNotification;
        this.layoutExtra = layoutExtra;
        this.includedProfile = includedProfile;
        this.itemFirst = itemFirst;
        this.itemSecond = itemSecond;
        this.setvDefaultScreen = itemThird;
        this.itemThird = itemThird;
        this.setvScheduleDisplay = itemFourth;
        this.itemFourth = itemFourth;
        this.setvScheduleReminder = itemFifth;
        this.itemSixth = itemSixth;
        this.setvSyncCalendar = itemSeventh;
        this.scrollView = scrollView;
    }
}
