/*
 * Builds a ProfileRepository from the scope's Application and PolicyManager, passed positionally
 * in that order.
 */
package app.di

import android.app.Application
import app.lockscreen.PolicyManager
import app.profile.ProfileRepository

val ProfileViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ProfileRepository> = { scope, _ ->
    ProfileRepository(
        scope.get(Application::class, null, null),
        scope.get(PolicyManager::class, null, null)
    )
}
