/*
 * Builds an EventListViewModel from GeneralPreferences and AccountRepository taken from the scope,
 * and ignores the parameter holder.
 */
package app.di

import agenda.EventListViewModel
import app.prefs.GeneralPreferences
import jalvino.AccountRepository

val CalendarViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, EventListViewModel> = { scope, _ ->
    EventListViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null)
    )
}
