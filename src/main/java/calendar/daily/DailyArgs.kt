/*
 * Carries one day's millis and the shared view model into a daily page.
 */
package calendar.daily

import app.calendar4.CalendarViewModel

class DailyArgs(
    val date: Long,
    val vm: CalendarViewModel
)
