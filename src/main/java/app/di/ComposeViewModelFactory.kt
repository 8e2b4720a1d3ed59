package app.di

import app.lockscreen.PolicyManager
import app.lockscreen2.LockScreenViewModel
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import passwordlock.PasswordMode

/**
 * Needs a String, a CharArray and a String; the first String goes through PasswordMode.fromValue
 * before construction.
 */
val ComposeViewModelFactory: Function2<vn.a_2, sn.a_2, LockScreenViewModel> = { scope, it ->
    LockScreenViewModel(
        scope.g(GeneralPreferences::class, null, null),
        PasswordMode.fromValue(it.a(0, String::class) as String),
        it.a(1, CharArray::class) as CharArray,
        it.a(2, String::class) as String,
        scope.g(PolicyManager::class, null, null)
    )
}
