/*
 * Builds a LockScreenViewModel from two scope dependencies and three caller parameters, which must
 * arrive in order: a mode String that PasswordMode.fromMode converts, then a CharArray, then a
 * String.
 */
package app.di

import app.lockscreen.PolicyManager
import app.lockscreen2.LockScreenViewModel
import app.prefs.GeneralPreferences
import passwordlock.PasswordMode

/**
 * Each slot is cast to a non-null type, so a missing parameter, a null or a value of another type
 * makes construction throw.
 */
val ComposeViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, LockScreenViewModel> = { scope, it ->
    LockScreenViewModel(
        scope.get(GeneralPreferences::class, null, null),
        PasswordMode.fromMode(it.elementAt<Any?>(0, String::class) as String),
        it.elementAt<Any?>(1, CharArray::class) as CharArray,
        it.elementAt<Any?>(2, String::class) as String,
        scope.get(PolicyManager::class, null, null)
    )
}
