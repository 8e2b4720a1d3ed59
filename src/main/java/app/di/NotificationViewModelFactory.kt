package app.di

import app.prefs.GeneralPreferences
import contacts.folder.ContactFolderViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; builds a ContactFolderViewModel from two scope values.
 */
val NotificationViewModelFactory: Function2<vn.a_2, sn.a_2, ContactFolderViewModel> = { scope, _ ->
    ContactFolderViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null)
    )
}
