package app.di

import android.app.Application
import app.lockscreen.PolicyManager
import app.profile.ProfileRepository
import kotlin.jvm.functions.Function2

/**
 * Ignores its second argument; a new ProfileRepository is built on every call.
 */
val ProfileViewModelFactory: Function2<vn.a_2, sn.a_2, ProfileRepository> = { scope, _ ->
    ProfileRepository(
        scope.g(Application::class, null, null),
        scope.g(PolicyManager::class, null, null)
    )
}
