/*
 * Builds an AccountViewModel from GeneralPreferences, AccountRepository and AccountPreferences,
 * each resolved from the scope by class alone, and takes no caller parameters.
 */
package app.di

import account.ui.AccountViewModel
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import jalvino.AccountRepository

val AccountViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AccountViewModel> = { scope, _ ->
    AccountViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(AccountPreferences::class, null, null)
    )
}
