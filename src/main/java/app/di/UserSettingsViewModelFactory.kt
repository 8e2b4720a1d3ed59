/*
 * Builds a SpamBlockedViewModel from AccountRepository and GeneralPreferences in the scope, plus a
 * Long id taken from caller slot 0 and a String taken from slot 2.
 */
package app.di

import app.prefs.GeneralPreferences
import app.spam.SpamBlockedViewModel
import jalvino.AccountRepository

/**
 * All three slots are cast to non-null types, so the caller must pass a Long, a String and a
 * String, or construction throws.
 */
internal val UserSettingsViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, SpamBlockedViewModel> = { scope, it ->
    val id = it.elementAt<Any?>(0, Long::class) as Long
    // The second parameter is read but not passed on
    it.elementAt<Any?>(1, String::class) as String
    val value = it.elementAt<Any?>(2, String::class) as String
    SpamBlockedViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null),
        id,
        value
    )
}
