/*
 * Carries the display type a calendar screen opens with, monthly by default.
 */
package app.calendar4

import app.calendar6.CalendarDisplayType

data class CalendarParams(val calendar: CalendarDisplayType = CalendarDisplayType.MONTHLY)
