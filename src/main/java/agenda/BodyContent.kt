/*
 * Turns one calendar event into an agenda body row by copying the event's fields and pairing them
 * with a day that the caller supplies. The constructor is private, so rows can only be built
 * through the factory.
 */
package agenda

import app.calendar5.EventData
import app.calendar6.CalendarDay

class BodyContent private constructor(
    val eventId: Long,
    val begin: Long,
    val end: Long,
    val title: String,
    val allDay: Boolean,
    val location: String,
    val color: Int,
    val date: CalendarDay,
    val description: String,
    val calId: Long,
    val isCompleted: Boolean,
    var isHeader: Boolean = false,
    val calDisplayName: String,
) : BodyItem() {
    companion object Factory {
        /**
         * isHeader keeps its default of false here. It is the only var, so callers can set it
         * after creation.
         */
        fun create(event: EventData, date: CalendarDay): BodyContent {
            return BodyContent(
                eventId = event.eventId,
                begin = event.begin,
                end = event.end,
                title = event.title,
                allDay = event.isAllDay,
                location = event.location,
                color = event.color,
                date = date,
                description = event.description,
                calId = event.calendarId,
                isCompleted = event.isCompleted,
                calDisplayName = event.calendarDisplayName
            )
        }
    }

    /**
     * Shows four fields only; ids, times and color are left out.
     */
    override fun toString(): String {
        return "BodyContent(title='$title', date=$date, description='$description', isHeader=$isHeader)"
    }
}
