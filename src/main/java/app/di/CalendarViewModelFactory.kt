package app.di

import agenda.EventListViewModel
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; EventListViewModel takes general preferences before the repository.
 */
val CalendarViewModelFactory: Function2<vn.a_2, sn.a_2, EventListViewModel> = { scope, _ ->
    EventListViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null)
    )
}
