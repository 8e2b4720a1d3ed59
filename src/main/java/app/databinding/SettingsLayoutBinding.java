/*
 * Holds an app bar, an included ToolbarTitleBinding header, four SettingView rows and three
 * divider views as final public fields. The protected constructor stores each one after
 * ViewDataBinding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.SettingView;

public abstract class SettingsLayoutBinding extends ViewDataBinding {

    // fields
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final SettingView fourthSetting;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final SettingView secondSetting;
    @NonNull
    public final SettingView firstSetting;

    @NonNull
    public final SettingView thirdSetting;
    /**
     * This is an included layout's binding, not a view, so its views sit behind its own fields.
     */
    @NonNull
    public final ToolbarTitleBinding header;

    /**
     * Rows are passed first to fourth, then dividers one to three. Each group shares a type, so an
     * argument out of order compiles and lands in the wrong field.
     */
    protected SettingsLayoutBinding(@Nullable final Object bindingComponent,
                                    @NonNull final View root,
                                    int localFieldCount,
                                    @NonNull final AppBarLayout appBar,
                                    @NonNull final ToolbarTitleBinding header,
                                    @NonNull final SettingView firstSetting,
                                    @NonNull final SettingView secondSetting,
                                    @NonNull final SettingView thirdSetting,
                                    @NonNull final SettingView fourthSetting,
                                    @NonNull final View divider1,
                                    @NonNull final View divider2,
                                    @NonNull final View divider3) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.header = header;

        this.firstSetting = firstSetting;
        this.secondSetting = secondSetting;
        this.thirdSetting = thirdSetting;
        this.fourthSetting = fourthSetting;

        // Dividers are plain View objects, so any View subclass satisfies these parameters.
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
    }
}
