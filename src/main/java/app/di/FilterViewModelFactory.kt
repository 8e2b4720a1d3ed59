package app.di

import app.calendar.reminder.CalendarReminderPresenter
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import kotlin.jvm.functions.Function2
import jalvino.AccountRepository

/**
 * Ignores its second argument; order is general preferences, repository, then account preferences.
 */
val FilterViewModelFactory: Function2<vn.a_2, sn.a_2, CalendarReminderPresenter> = { scope, _ ->
    CalendarReminderPresenter(
        scope.g(GeneralPreferences::class, null, null),
        scope.g(AccountRepository::class, null, null),
        scope.g(AccountPreferences::class, null, null)
    )
}
