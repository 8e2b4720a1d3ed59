/*
 * Holds one calendar event as an immutable value, with a default for every field, and implements
 * EventData so shared code can read its times, calendar and text. Title, location and description
 * are stored raw and normalized on each read through their getters. Recurrence, alarms, people and
 * attachments travel alongside for callers that need them.
 */
package app.calendar5

import android.graphics.Color
import app.util.text.normalize

data class MpEvent(
    override val calendarId: Long = 0,
    override val eventId: Long = 0,
    override val calendarDisplayName: String = "",
    override val color: Int = Color.BLUE,
    private val rawTitle: String = "",
    private val rawLocation: String = "",
    private val rawDescription: String = "",
    override val isAllDay: Boolean = false,
    override val begin: Long = 0,
    override val end: Long = 0,
    override val isCompleted: Boolean = false,
    val recurrenceId: Long? = null,
    val modifiedDateTime: Long = 0,
    val createdDateTime: Long = 0,
    private val accessLevel: Visibility = Visibility.PUBLIC,
    private val status: EventStatus = EventStatus.NOT_CONFIGURED,
    val rrule: RecurrenceRule = RecurrenceRule(),
    val exDate: EventExDate = EventExDate(),
    private val isFree: Boolean = true,
    val alarms: List<EventAlarm> = listOf(),
    val organizer: EventUser = EventUser(),
    private val attendees: List<EventAttendee> = listOf(),
    val creator: EventUser = EventUser(),
    val modifier: EventUser = EventUser(),
    val isOwner: Boolean = true,
    val attachments: List<MpEventAttachment> = listOf(),
    val isShared: Boolean = false,
    val hasExceptions: Boolean = false
) : EventData {
    /**
     * Normalization runs on every access and is not cached, so equals() and copy() work on the raw
     * text rather than the normalized form.
     */
    override val description: String
        get() = rawDescription.normalize()
    override val location: String
        get() = rawLocation.normalize()
    override val title: String
        get() = rawTitle.normalize()
    /**
     * True whenever recurrenceId is set, even when it is 0.
     */
    val hasRecurrenceId: Boolean
        get() = recurrenceId != null
}
