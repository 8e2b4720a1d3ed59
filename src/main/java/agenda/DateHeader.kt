/*
 * Agenda row that carries only a day and no event data.
 */
package agenda

import app.calendar6.CalendarDay

class DateHeader(
    val date: CalendarDay
) : BodyItem()
