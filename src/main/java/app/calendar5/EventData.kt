package app.calendar5

import app.calendar3.DateTimeUtils

interface EventData {
    val eventId: Long

    val begin: Long
    val end: Long
    // all-day events are converted from local time to UTC, with the end made inclusive
    val effectiveEnd: Long
        get() = if (isAllDay) DateTimeUtils.localToUtc(end) - 1 else end
    /**
     * Begin gets the same conversion as effectiveEnd but no subtraction, because the start is
     * already inclusive.
     */
    val effectiveBegin: Long
        get() = if (isAllDay) DateTimeUtils.localToUtc(begin) else begin
    val isAllDay: Boolean

    val title: String
    val description: String
    val location: String

    val calendarId: Long
    val calendarDisplayName: String
    val color: Int
    val isCompleted: Boolean
}
