/*
 * Carries a week page's start time and the shared view model into DayPageFragment.
 */
package calendar.week

import app.calendar4.CalendarViewModel

class WeekPageArgs(
    val timeInMillis: Long,
    val vm: CalendarViewModel
)
