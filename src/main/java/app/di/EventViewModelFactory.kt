package app.di

import app.board2.BoardSelectionViewModel
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; BoardSelectionViewModel takes the repository before general
 * preferences.
 */
val EventViewModelFactory: Function2<vn.a_2, sn.a_2, BoardSelectionViewModel> = { scope, _ ->
    BoardSelectionViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null)
    )
}
