/*
 * Builds a ContactFolderViewModel from AccountRepository and then GeneralPreferences, both
 * resolved from the scope, and takes no caller parameters.
 */
package app.di

import app.prefs.GeneralPreferences
import contacts.folder.ContactFolderViewModel
import jalvino.AccountRepository

val NotificationViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContactFolderViewModel> = { scope, _ ->
    ContactFolderViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null)
    )
}
