package app.di

import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; general preferences come before account preferences, then the
 * repository.
 */
val AlarmSettingViewModelFactory: Function2<vn.a_2, sn.a_2, AlarmSettingViewModel> = { scope, _ ->
    AlarmSettingViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null)
    )
}
