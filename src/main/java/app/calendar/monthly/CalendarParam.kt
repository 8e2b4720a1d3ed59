/*
 * Carries a day's start time and the view model that MonthlyBodyFragment reads.
 */
package app.calendar.monthly

import app.calendar4.CalendarViewModel

class CalendarParam(val startTimeOfDay: Long,val vm: CalendarViewModel)
