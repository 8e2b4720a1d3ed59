package app.di

import app.prefs.GeneralPreferences
import com.dallanor.aeolos.ui.email.MailboxListViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; builds a MailboxListViewModel from repository and general
 * preferences.
 */
val EmailViewModelFactory: Function2<vn.a_2, sn.a_2, MailboxListViewModel> = { scope, _ ->
    MailboxListViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null)
    )
}
