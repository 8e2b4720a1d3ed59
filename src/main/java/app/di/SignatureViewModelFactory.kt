package app.di

import app.calendar4.CalendarViewModel
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; order is general preferences, repository, then account preferences.
 */
val SignatureViewModelFactory: Function2<vn.a_2, sn.a_2, CalendarViewModel> = { scope, _ ->
    CalendarViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(AccountPreferences::class, null, null)
    )
}
