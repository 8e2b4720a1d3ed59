package app.di

import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import app.support2.StringProvider
import calendar.event.EventEditViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; EventEditViewModel gets both preference types, string provider and
 * repository in constructor order.
 */
val SettingsViewModelFactory: Function2<vn.a_2, sn.a_2, EventEditViewModel> = { scope, _ ->
    EventEditViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountPreferences::class, null, null),
        scope.g(StringProvider::class, null, null),
        scope.g(AccountRepository::class, null, null)
    )
}
