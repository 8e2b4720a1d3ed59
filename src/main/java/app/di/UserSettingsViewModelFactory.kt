package app.di

import app.prefs.GeneralPreferences
import app.spam.SpamBlockedViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * The values cast to Long and String must be non-null and of those types, or the casts throw.
 */
val UserSettingsViewModelFactory: Function2<vn.a_2, sn.a_2, SpamBlockedViewModel> = { scope, it ->
    val id = it.a(0, Long::class) as Long
    // The second parameter is read but not passed on
    it.a(1, String::class) as String
    val value = it.a(2, String::class) as String
    SpamBlockedViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null),
        id,
        value
    )
}
