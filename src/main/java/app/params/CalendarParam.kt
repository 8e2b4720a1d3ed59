/*
 * Calendar attachment target keyed by account, calendar, event and data id, e.g.
 * "calendar-1-2-3-4".
 */
package app.params

import app.calendar5.AttachmentData2

data class CalendarParam(val accountId: Long, private val calendarId: Long, private val eventId: Long, val data: AttachmentData2) : TargetParam() {
    override val key: String get() = "calendar-$accountId-$calendarId-$eventId-${data.id}"
}
