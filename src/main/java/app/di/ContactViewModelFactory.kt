/*
 * Builds a ContactEditViewModel from AccountRepository and GeneralPreferences in the scope, plus
 * three positional caller parameters: a Long, a String and a String.
 */
package app.di

import app.contacts4.ContactEditViewModel
import app.prefs.GeneralPreferences
import jalvino.AccountRepository

/**
 * A parameter of the wrong type, a null or a missing one fails the cast when the model is created.
 */
val ContactViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContactEditViewModel> = { scope, it ->
    ContactEditViewModel(
        scope.get(AccountRepository::class, null, null),
        scope.get(GeneralPreferences::class, null, null),
        it.elementAt<Any?>(0, Long::class) as Long,
        it.elementAt<Any?>(1, String::class) as String,
        it.elementAt<Any?>(2, String::class) as String
    )
}
