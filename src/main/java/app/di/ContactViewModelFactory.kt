package app.di

import app.contacts4.ContactEditViewModel
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Expects a Long then two Strings, all non-null, or the casts throw.
 */
val ContactViewModelFactory: Function2<vn.a_2, sn.a_2, ContactEditViewModel> = { scope, it ->
    ContactEditViewModel(
        scope.g(AccountRepository::class, null, null),
        scope.g(GeneralPreferences::class, null, null),
        it.a(0, Long::class) as Long,
        it.a(1, String::class) as String,
        it.a(2, String::class) as String
    )
}
