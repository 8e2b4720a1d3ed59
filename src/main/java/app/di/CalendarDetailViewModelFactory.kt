package app.di

import app.prefs.GeneralPreferences
import com.dallanor.aeolos.ui.calendar.detail.CalendarDetailViewModel
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; CalendarDetailViewModel takes general preferences before the
 * account repository.
 */
val CalendarDetailViewModelFactory: Function2<vn.a_2, sn.a_2, CalendarDetailViewModel> = { scope, _ ->
    CalendarDetailViewModel(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null)
    )
}
