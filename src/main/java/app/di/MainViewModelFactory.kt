/*
 * Builds a LoginPresenter from six scope dependencies, with Application first and PolicyManager
 * last. They are the same six types, in the same order, that the AccountViewModel factory in this
 * package uses. The value is internal, so only code in the same module can register it.
 */
package app.di

import android.app.Application
import app.lockscreen.PolicyManager
import app.login4.LoginPresenter
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.support2.ServerConfigSource
import jalvino.AccountRepository

internal val MainViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, LoginPresenter> = { scope, _ ->
    LoginPresenter(
        scope.get(Application::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AppPreferences::class, null, null),
        scope.get(ServerConfigSource::class, null, null),
        scope.get(PolicyManager::class, null, null)
    )
}
