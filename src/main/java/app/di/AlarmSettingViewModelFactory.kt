/*
 * Builds an AlarmSettingViewModel from GeneralPreferences, AccountPreferences and
 * AccountRepository, each looked up from the scope and passed to the constructor positionally in
 * that order; no caller parameters are read.
 */
package app.di

import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import com.dallanor.aeolos.ui.setting.v2.alarm.AlarmSettingViewModel
import jalvino.AccountRepository

val AlarmSettingViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AlarmSettingViewModel> = { scope, _ ->
    AlarmSettingViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null)
    )
}
