/*
 * Builds a CalendarViewModel from GeneralPreferences, AccountRepository and AccountPreferences,
 * all looked up in the scope by class with no qualifier, and ignores caller parameters.
 */
package app.di

import app.calendar4.CalendarViewModel
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import jalvino.AccountRepository

val SignatureViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CalendarViewModel> = { scope, _ ->
    CalendarViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(AccountPreferences::class, null, null)
    )
}
