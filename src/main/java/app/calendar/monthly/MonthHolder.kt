/*
 * Wraps one private CalendarDisplayType value, used as MonthlyFragment's parameter type.
 */
package app.calendar.monthly

import app.calendar6.CalendarDisplayType

class MonthHolder(private val month: CalendarDisplayType)
