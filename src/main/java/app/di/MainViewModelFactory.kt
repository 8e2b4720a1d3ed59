package app.di

import android.app.Application
import app.lockscreen.PolicyManager
import app.login4.LoginPresenter
import app.prefs.AppPreferences
import app.prefs.GeneralPreferences
import app.support2.ServerConfigSource
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; LoginPresenter receives the same six dependencies, in the same
 * order, as the AccountSetupViewModel factory.
 */
val MainViewModelFactory: Function2<vn.a_2, sn.a_2, LoginPresenter> = { scope, _ ->
    LoginPresenter(
        scope.g(Application::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AppPreferences::class, null, null),
        scope.g(ServerConfigSource::class, null, null),
        scope.g(PolicyManager::class, null, null)
    )
}
