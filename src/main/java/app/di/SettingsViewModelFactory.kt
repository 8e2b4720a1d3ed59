/*
 * Builds an EventEditViewModel from four scope dependencies, namely GeneralPreferences,
 * AccountPreferences, StringProvider and AccountRepository, passed positionally in that order; the
 * parameter holder is not read.
 */
package app.di

import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import calendar.event.EventEditViewModel
import jalvino.AccountRepository

val SettingsViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, EventEditViewModel> = { scope, _ ->
    EventEditViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountPreferences::class, null, null),
        scope.get(StringProvider::class, null, null),
        scope.get(AccountRepository::class, null, null)
    )
}
