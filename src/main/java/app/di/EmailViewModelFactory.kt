/*
 * Builds a MailboxListViewModel from AccountRepository and GeneralPreferences looked up in the
 * scope, passed in that order, with no caller parameters.
 */
package app.di

import app.prefs.GeneralPreferences
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import jalvino.AccountRepository

val EmailViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, MailboxListViewModel> = { scope, _ ->
    MailboxListViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null)
    )
}
