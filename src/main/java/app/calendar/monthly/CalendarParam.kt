package app.calendar.monthly

import app.calendar4.CalendarViewModel

/**
 * Gives a body page its day-start time and the view model it reads.
 */
internal class CalendarParam(val startTimeOfDay: Long,val vm: CalendarViewModel)
