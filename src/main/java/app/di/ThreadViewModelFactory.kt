package app.di

import app.lockscreen.PolicyManager
import app.settings.SettingsPresenter
import kotlin.jvm.functions.Function2

/**
 * Ignores its second argument; SettingsPresenter receives only the PolicyManager.
 */
val ThreadViewModelFactory: Function2<vn.a_2, sn.a_2, SettingsPresenter> = { scope, _ ->
    SettingsPresenter(
        scope.g(PolicyManager::class, null, null)
    )
}
