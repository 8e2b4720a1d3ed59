/*
 * Builds a ContactViewModel from the scope's AccountRepository and a Long that the caller must
 * pass first.
 */
package app.di

import app.contacts2.ContactViewModel
import jalvino.AccountRepository

val DraftViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContactViewModel> = { scope, it ->
    ContactViewModel(
        scope.get(AccountRepository::class, null, null),
        it.elementAt<Any?>(0, Long::class) as Long
    )
}
