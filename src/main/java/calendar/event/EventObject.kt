/*
 * Holds a mutable, editable copy of one calendar event, with epoch-millisecond times, its
 * recurrence rule, exception dates and alarms. The constructor sets every property except
 * syncVersion. updateFrom later overwrites most of them from an MpEvent, putting its times into
 * originBegin and originEnd, while eventId, begin, end, displayColor and calName keep their
 * values. getBeginTime and getEndTime turn begin and end into Joda DateTime values. equals,
 * hashCode and toString all cover every property except syncVersion.
 */
package calendar.event

import app.calendar5.EventAlarm
import app.calendar5.EventExDate
import app.calendar5.MpEvent
import app.calendar5.RecurrenceRule
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EventObject {

    var eventId: Long = 0
    /**
     * Null means the event has no recurrence id, and hasRecurrenceId tests exactly this.
     */
    var recurrenceId: Long? = null
    var title: String = ""
    var eventLocation: String = ""
    var allDay = false
    /**
     * begin and end are epoch milliseconds; for all-day events getBeginTime and getEndTime read
     * them as UTC instants.
     */
    var begin: Long = 0
    var end: Long = 0
    var rRule: RecurrenceRule = RecurrenceRule()
    var exDate: EventExDate = EventExDate()
    var description = ""
    var modifiedDate: Long = 0
    var calendarId: Long = 0
    var isComplete = false
    var alarms: List<EventAlarm> = emptyList()
    /**
     * updateFrom fills originBegin and originEnd from the MpEvent's begin and end but leaves begin
     * and end alone, so the two pairs can differ.
     */
    var originBegin: Long = 0
    var originEnd: Long = 0
    var displayColor = ""
    var calName: String = ""
    /**
     * syncVersion is not a constructor parameter and is not used by equals, hashCode or toString,
     * so two objects that differ only here compare equal.
     */
    var syncVersion: Long = 0
    /**
     * updateFrom sets this to true when the incoming rule text is non-blank; a blank rule leaves
     * the current value unchanged.
     */
    var isRecurrenceExist: Boolean = false
    var isShared: Boolean = false
    /**
     * isOwner defaults to true, both here and in the constructor.
     */
    var isOwner: Boolean = true

    constructor(
        eventId: Long = 0,
        recurrenceId: Long? = null,
        title: String = "",
        eventLocation: String = "",
        allDay: Boolean = false,
        begin: Long = 0,
        end: Long = 0,
        rRule: RecurrenceRule = RecurrenceRule(),
        exDate: EventExDate = EventExDate(),
        description: String = "",
        modifiedDate: Long = 0L,
        calendarId: Long = 0,
        isComplete: Boolean = false,
        alarms: List<EventAlarm> = emptyList(),
        originBegin: Long = 0,
        originEnd: Long = 0,
        displayColor: String = "",
        calName: String = "",
        isRecurrenceExist: Boolean = false,
        isShared: Boolean = false,
        isOwner: Boolean = true,
    ) {
        this.eventId = eventId
        this.recurrenceId = recurrenceId
        this.title = title
        this.eventLocation = eventLocation
        this.allDay = allDay
        this.begin = begin
        this.end = end
        this.rRule = rRule
        this.exDate = exDate
        this.description = description
        this.modifiedDate = modifiedDate
        this.calendarId = calendarId
        this.isComplete = isComplete
        this.alarms = alarms
        this.originBegin = originBegin
        this.originEnd = originEnd
        this.displayColor = displayColor
        this.calName = calName
        this.isRecurrenceExist = isRecurrenceExist
        this.isShared = isShared
        this.isOwner = isOwner
    }

    val hasRecurrenceId: Boolean
        get() = recurrenceId != null

    /**
     * All-day events use UTC, so the calendar day does not move with the device's zone; timed
     * events use Joda's default zone.
     */
    fun getBeginTime(): DateTime {
        return if (allDay) {
            DateTime(begin, DateTimeZone.UTC)
        } else {
            DateTime(begin)
        }
    }

    /**
     * For an all-day end of 86,400,000 ms, the result is 86,399,999 ms, which stays on the first
     * UTC day instead of rolling to the next. Timed events keep the raw end in the default zone.
     */
    fun getEndTime(): DateTime {
        return if (allDay) {
            // AllDay인 경우, UTC 기준 종료 시각에서 1ms를 뺀다.
            DateTime(end, DateTimeZone.UTC).minusMillis(1)
        } else {
            DateTime(end)
        }
    }

    /**
     * Copies the MpEvent's fields onto this object. eventId, begin, end, displayColor, calName and
     * syncVersion are not touched, so callers must set those separately when they need them.
     */
    fun updateFrom(event: MpEvent) {
        this.originBegin = event.begin
        this.originEnd = event.end
        this.title = event.title
        this.recurrenceId = event.recurrenceId
        this.eventLocation = event.location
        this.allDay = event.isAllDay
        this.rRule = event.rrule
        this.description = event.description
        this.modifiedDate = event.modifiedDateTime
        this.calendarId = event.calendarId
        this.isComplete = event.isCompleted
        this.alarms = event.alarms
        this.exDate = event.exDate
        this.isShared = event.isShared
        this.isOwner = event.isOwner
        if (event.rrule.value.isNotBlank()) {
            this.isRecurrenceExist = true
        }
    }

    /**
     * Compares field by field; rRule, exDate and alarms use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventObject) return false

        if (eventId != other.eventId) return false
        if (recurrenceId != other.recurrenceId) return false
        if (title != other.title) return false
        if (eventLocation != other.eventLocation) return false
        if (allDay != other.allDay) return false
        if (begin != other.begin) return false
        if (end != other.end) return false
        if (rRule != other.rRule) return false
        if (exDate != other.exDate) return false
        if (description != other.description) return false
        if (modifiedDate != other.modifiedDate) return false
        if (calendarId != other.calendarId) return false
        if (isComplete != other.isComplete) return false
        if (alarms != other.alarms) return false
        if (originBegin != other.originBegin) return false
        if (originEnd != other.originEnd) return false
        if (displayColor != other.displayColor) return false
        if (calName != other.calName) return false
        if (isRecurrenceExist != other.isRecurrenceExist) return false
        if (isShared != other.isShared) return false
        if (isOwner != other.isOwner) return false

        return true
    }

    /**
     * Combines the same fields as equals with a multiplier of 31, booleans as 1 or 0 and a null
     * recurrenceId as 0, so equal objects hash alike. Every field is a var, so changing one after
     * the object is used as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + (recurrenceId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + eventLocation.hashCode()
        result = 31 * result + (if (allDay) 1 else 0)
        result = 31 * result + begin.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + rRule.hashCode()
        result = 31 * result + exDate.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + calendarId.hashCode()
        result = 31 * result + (if (isComplete) 1 else 0)
        result = 31 * result + alarms.hashCode()
        result = 31 * result + originBegin.hashCode()
        result = 31 * result + originEnd.hashCode()
        result = 31 * result + displayColor.hashCode()
        result = 31 * result + calName.hashCode()
        result = 31 * result + (if (isRecurrenceExist) 1 else 0)
        result = 31 * result + (if (isShared) 1 else 0)
        result = 31 * result + (if (isOwner) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EventObject(eventId=$eventId, recurrenceId=$recurrenceId, title=$title, eventLocation=$eventLocation" +
            ", allDay=$allDay, begin=$begin, end=$end, rRule=$rRule, exDate=$exDate" +
            ", description=$description, modifiedDate=$modifiedDate, calendarId=$calendarId, isComplete=$isComplete" +
            ", alarms=$alarms, originBegin=$originBegin, originEnd=$originEnd, displayColor=$displayColor, calName=" +
            "$calName, isRecurrenceExist=$isRecurrenceExist, isShared=$isShared, isOwner=$isOwner)"
    }
}
