package app.di

import app.contacts2.ContactViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * The value cast to Long must be non-null, or the cast throws.
 */
val DraftViewModelFactory: Function2<vn.a_2, sn.a_2, ContactViewModel> = { scope, it ->
    ContactViewModel(
        scope.g(AccountRepository::class, null, null),
        it.a(0, Long::class) as Long
    )
}
