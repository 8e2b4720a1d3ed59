/*
 * Binds a settings screen built from an app bar, an included toolbar binding and a SettingView.
 * All three are passed once to the protected constructor and kept in final fields for callers to
 * reach directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dallanor.aeolos.ui.setting.v2.SettingView;

public abstract class SettingViewBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final ToolbarSettingsBinding toolbar;
    public final SettingView settingView;

    protected SettingViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , ToolbarSettingsBinding toolbar
        , SettingView settingView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.settingView = settingView;
    }

}
