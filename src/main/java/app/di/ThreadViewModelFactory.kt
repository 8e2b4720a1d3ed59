/*
 * Builds a SettingsPresenter from the single PolicyManager instance resolved from the scope.
 */
package app.di

import app.lockscreen.PolicyManager
import app.settings.SettingsPresenter

val ThreadViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SettingsPresenter> = { scope, _ ->
    SettingsPresenter(
        scope.get(PolicyManager::class, null, null)
    )
}
