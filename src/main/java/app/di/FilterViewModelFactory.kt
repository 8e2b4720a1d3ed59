/*
 * Builds a CalendarReminderPresenter from GeneralPreferences, AccountRepository and
 * AccountPreferences, all resolved from the scope by class with no qualifier, and ignores the
 * parameter holder.
 */
package app.di

import app.calendar.reminder.CalendarReminderPresenter
import app.prefs.AccountPreferences
import app.prefs.GeneralPreferences
import jalvino.AccountRepository

val FilterViewModelFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, CalendarReminderPresenter> = { scope, _ ->
    CalendarReminderPresenter(
        scope.get(GeneralPreferences::class, null, null),
        scope.get(AccountRepository::class, null, null),
        scope.get(AccountPreferences::class, null, null)
    )
}
