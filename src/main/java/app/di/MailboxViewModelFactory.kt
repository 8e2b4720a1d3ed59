package app.di

import android.app.Application
import app.account.AccountSetupViewModel
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.support2.ServerConfigSource
import app.lockscreen.PolicyManager
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Each call constructs a new AccountSetupViewModel from six scope values, passed in constructor
 * parameter order with Application first.
 */
val MailboxViewModelFactory: Function2<vn.a_2, sn.a_2, AccountSetupViewModel> = { scope, it ->
    AccountSetupViewModel(
        scope.g(Application::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AppPreferences::class, null, null),
        scope.g(ServerConfigSource::class, null, null),
        scope.g(PolicyManager::class, null, null)
    )
}
