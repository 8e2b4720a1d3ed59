package app.di

import app.prefs.GeneralPreferences
import calendar.search.AgendaSearchViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; AgendaSearchViewModel takes the repository before general
 * preferences.
 */
val ContactDetailViewModelFactory: Function2<vn.a_2, sn.a_2, AgendaSearchViewModel> = { scope, _ ->
    AgendaSearchViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null)
    )
}
