package app.di

import android.app.Application
import app.account.AccountViewModel
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.support2.ServerConfigSource
import app.lockscreen.PolicyManager
import jalvino.AccountRepository

/**
 * Each call constructs a new AccountViewModel from six scope values, passed in constructor
 * parameter order with Application first.
 */
val MailboxViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AccountViewModel> = { scope, it ->
    AccountViewModel(
        scope.get(Application::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AppPreferences::class, null, null),
        scope.get(ServerConfigSource::class, null, null),
        scope.get(PolicyManager::class, null, null)
    )
}
