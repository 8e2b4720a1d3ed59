/*
 * Builds an AgendaSearchViewModel from AccountRepository and then GeneralPreferences resolved from
 * the scope; caller parameters are ignored.
 */
package app.di

import app.prefs.GeneralPreferences
import calendar.search.AgendaSearchViewModel
import jalvino.AccountRepository

val ContactDetailViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AgendaSearchViewModel> = { scope, _ ->
    AgendaSearchViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null)
    )
}
