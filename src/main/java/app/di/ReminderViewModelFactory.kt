/*
 * Builds an AppViewModel from three scope dependencies (GeneralPreferences, AccountRepository and
 * StringProvider) and two caller parameters: a Long at position 0 and a Boolean at position 1.
 */
package app.di

import app.prefs.GeneralPreferences
import app.support2.StringProvider
import approval3.AppViewModel
import jalvino.AccountRepository

/**
 * Both parameter slots are cast to non-null types, so a null or mistyped argument throws here.
 */
val ReminderViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AppViewModel> = { scope, it ->
    AppViewModel(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(StringProvider::class, null, null),
        it.elementAt<Any?>(0, Long::class) as Long,
        it.elementAt<Any?>(1, Boolean::class) as Boolean
    )
}
