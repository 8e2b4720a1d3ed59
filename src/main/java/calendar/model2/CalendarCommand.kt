/*
 * Builds calendar requests as CalendarCommand objects, each holding one payload: a bare event id,
 * an instance query, or an event insert, update or delete. Because the constructor is private, all
 * commands come from the CommandFactory companion. Insert and update both gather their many
 * arguments into an EventValue, then pair it with a calendar id, or with an event id and an
 * optional recurrence id. InstanceSelect holds a time window and filters, and its calendar ids can
 * be filled in later from the account's calendars.
 */
package calendar.model2

import app.calendar5.EventAlarm
import app.calendar5.EventAttachment
import app.calendar5.EventAttendee
import app.calendar5.EventStatus
import app.calendar5.RecurrenceRule
import app.calendar5.Visibility
import app.contacts5.CalendarDao
import calendar.model.ViewType
import com.dallanor.aeolos.model.MpUploadAttachment

/**
 * T is the type of the payload that a factory method wraps. For example, selectInstances gives a
 * CalendarCommand<InstanceSelect> and ofEventId gives a CalendarCommand<Long>.
 */
class CalendarCommand<T> private constructor(val data: T) {

    /**
     * Both fields are var, so the target calendar and the event value can be replaced after the
     * command is built.
     */
    data class EventInsert(var calendarId: Long, var data: EventValue)

    /**
     * Unlike the insert and update payloads, both fields are read-only. deleteEvent passes
     * recurrenceId through unchanged, and null stays null.
     */
    data class EventDelete(val eventId: Long, val recurrenceId: Long?)

    /**
     * A null recurrenceId is stored as given. Both it and the event value can be reassigned after
     * construction.
     */
    data class EventUpdate(var eventId: Long, var recurrenceId: Long?, var data: EventValue)

    /**
     * Every field is val, so resolveCalendarIds returns a new copy and leaves the receiver
     * unchanged. Only startMillis and viewType are required here.
     */
    data class InstanceSelect(val viewType: ViewType, val startMillis: Long, val endMillis: Long?, val calendarIds: List<Long>?, val searchKeyword: String?) {
        // Without explicit calendar ids, takes the ids of the account's matching calendars.
        fun resolveCalendarIds(accountId: Long, calendarDao: CalendarDao) =
                if (calendarIds == null)
                    /**
                     * Only calendars shown in the drawer (sync enabled; the drawer's check sets it) are
                     * kept, so the result can be an empty list. An explicitly passed empty list is
                     * returned unchanged.
                     */
                    copy(calendarIds = calendarDao.findVisibleByAccount(accountId).filter { it.isSyncEnabled }.map { it.id })
                else
                    this
    }

    /**
     * Because the companion is named CommandFactory, callers can reach these builders either
     * directly on CalendarCommand or through the factory property.
     */
    companion object CommandFactory {
        /** The factory itself, for callers that build commands through CalendarCommand.factory. */
        val factory: CommandFactory get() = this

        /**
         * Wraps the id itself without a payload class, unlike deleteEvent, which wraps its id in
         * EventDelete.
         */
        fun ofEventId(eventId: Long) =
                CalendarCommand(eventId)

        /**
         * Each optional argument defaults to null. For example, selectInstances(type, 0L) leaves
         * calendarIds null, so a later resolveCalendarIds call replaces them with the account's
         * ids.
         */
        fun selectInstances(viewType: ViewType,
                            startMillis: Long,
                            endMillis: Long? = null,
                            calendarIds: List<Long>? = null,
                            searchKeyword: String? = null) =
                CalendarCommand(InstanceSelect(viewType,
                        startMillis,
                        endMillis,
                        calendarIds,
                        searchKeyword))

        /**
         * recurrenceId has no default here, unlike in updateEvent, so callers must pass null
         * explicitly when no recurrence is meant.
         */
        fun deleteEvent(id: Long, recurrenceId: Long?) =
                CalendarCommand(EventDelete(id, recurrenceId))

        /**
         * The defaults here match EventValue's, so an omitted argument gives the same value as an
         * EventValue built without it; a null argument also takes that default.
         */
        fun insertEvent(calendarId: Long,
                        title: String,
                        location: String,
                        description: String,
                        isAllDay: Boolean,
                        startMillis: Long,
                        endMillis: Long,
                        isCompleted: Boolean = false,
                        accessLevel: Visibility? = Visibility.PUBLIC,
                        status: EventStatus? = EventStatus.NOT_CONFIGURED,
                        rrule: RecurrenceRule? = RecurrenceRule(),
                        isFree: Boolean = true,
                        attendees: List<EventAttendee>? = emptyList(),
                        alarms: List<EventAlarm>? = emptyList(),
                        refAttachments: List<EventAttachment>? = emptyList(),
                        newAttachments: List<MpUploadAttachment>? = emptyList()) =
                CalendarCommand(EventInsert(calendarId,
                        EventValue(title,
                                location,
                                description,
                                isAllDay,
                                startMillis,
                                endMillis,
                                isCompleted,
                                accessLevel ?: Visibility.PUBLIC,
                                status ?: EventStatus.NOT_CONFIGURED,
                                rrule ?: RecurrenceRule(),
                                isFree,
                                attendees ?: emptyList(),
                                alarms ?: emptyList(),
                                refAttachments ?: emptyList(),
                                newAttachments ?: emptyList())))

        /**
         * recurrenceId defaults to null but comes before the required title and times. A caller
         * that omits it must pass the later arguments by name. Null optional arguments fall back
         * to defaults in the same way as in insertEvent.
         */
        fun updateEvent(eventId: Long,
                        recurrenceId: Long? = null,
                        title: String,
                        location: String,
                        description: String,
                        isAllDay: Boolean,
                        startMillis: Long,
                        endMillis: Long,
                        isCompleted: Boolean = false,
                        accessLevel: Visibility? = Visibility.PUBLIC,
                        status: EventStatus? = EventStatus.NOT_CONFIGURED,
                        rrule: RecurrenceRule? = RecurrenceRule(),
                        isFree: Boolean = true,
                        attendees: List<EventAttendee>? = emptyList(),
                        alarms: List<EventAlarm>? = emptyList(),
                        refAttachments: List<EventAttachment>? = emptyList(),
                        newAttachments: List<MpUploadAttachment>? = emptyList()) =
                CalendarCommand(EventUpdate(eventId,
                        recurrenceId,
                        EventValue(title,
                                location,
                                description,
                                isAllDay,
                                startMillis,
                                endMillis,
                                isCompleted,
                                accessLevel ?: Visibility.PUBLIC,
                                status ?: EventStatus.NOT_CONFIGURED,
                                rrule ?: RecurrenceRule(),
                                isFree,
                                attendees ?: emptyList(),
                                alarms ?: emptyList(),
                                refAttachments ?: emptyList(),
                                newAttachments ?: emptyList())))
    }

    /**
     * Every field has a default, so EventValue() is a timed event at start and end 0, marked free,
     * public and not completed, with empty lists. All fields are var, so the value can be changed
     * in place, and copy() duplicates only the references to the lists and objects.
     */
    data class EventValue(var title: String = "",
                          var location: String = "",
                          var description: String = "",
                          var isAllDay: Boolean = false,
                          var startMillis: Long = 0,
                          var endMillis: Long = 0,
                          var isCompleted: Boolean = false,
                          var accessLevel: Visibility = Visibility.PUBLIC,
                          var status: EventStatus = EventStatus.NOT_CONFIGURED,
                          var rrule: RecurrenceRule = RecurrenceRule(),
                          var isFree: Boolean = true,
                          var attendees: List<EventAttendee> = emptyList(),
                          var alarms: List<EventAlarm> = emptyList(),
                          var refAttachments: List<EventAttachment> = emptyList(),
                          var newAttachments: List<MpUploadAttachment> = emptyList())
}
