/*
 * Builds an EasViewModel from GeneralPreferences and AccountRepository in the scope, passed in
 * that order.
 */
package app.di

import app.prefs.GeneralPreferences
import eas.EasViewModel
import jalvino.AccountRepository

val FolderViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, EasViewModel> = { scope, _ ->
    EasViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null)
    )
}
