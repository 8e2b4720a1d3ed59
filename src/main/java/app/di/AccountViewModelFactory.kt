package app.di

import account.ui.AccountViewModel
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; each call constructs a new AccountViewModel from three scope
 * values.
 */
val AccountViewModelFactory: Function2<vn.a_2, sn.a_2, AccountViewModel> = { scope, _ ->
    AccountViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(AccountPreferences::class, null, null)
    )
}
