/*
 * Builds a BoardSelectionViewModel from the scope's AccountRepository and GeneralPreferences, in
 * that constructor order, and reads no caller parameters.
 */
package app.di

import app.board2.BoardSelectionViewModel
import app.prefs.GeneralPreferences
import jalvino.AccountRepository

val EventViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, BoardSelectionViewModel> = { scope, _ ->
    BoardSelectionViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null)
    )
}
