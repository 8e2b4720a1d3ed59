package app.di

import app.prefs.GeneralPreferences
import app.support2.StringProvider
import approval3.AppViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Expects a non-null Long and Boolean; a null or other type makes the casts throw.
 */
val ReminderViewModelFactory: Function2<vn.a_2, sn.a_2, AppViewModel> = { scope, it ->
    AppViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(StringProvider::class, null, null),
        it.a(0, Long::class) as Long,
        it.a(1, Boolean::class) as Boolean
    )
}
