/*
 * Builds a CalendarDetailViewModel from the scope's GeneralPreferences and AccountRepository,
 * passed positionally in that order, without reading any caller parameters.
 */
package app.di

import app.prefs.GeneralPreferences
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailViewModel
import jalvino.AccountRepository

val CalendarDetailViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CalendarDetailViewModel> = { scope, _ ->
    CalendarDetailViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null)
    )
}
