package app.calendar

import android.content.Context
import app.calendar.provider.AccountEventStore
import app.calendar.provider.CalendarProvider
import app.calendar.provider.EventProvider
import app.calendar5.EventData
import app.calendar5.EventIdentity
import app.calendar5.EventLike
import calendar.model2.CalendarCommand
import calendar.model2.CalendarInsert
import calendar.model2.CalendarUpdate

/**
 * The calendars and events of one account in the calendar provider: [calendar] for the calendar
 * rows, [event] for reading and marking events, [batch] for whole events with their attendees,
 * reminders and properties.
 */
class AccountCalendars(context: Context, val accountName: String) {

    val calendar = Calendars(CalendarProvider(context, accountName))

    val event = Events(EventProvider(context, accountName))

    val batch = AccountEventStore(accountName)

    /** Same store as [batch], for callers that delete entries. */
    val entries: AccountEventStore
        get() = batch

    /** The account's storage in the provider, for removing it with the account. */
    fun getStorage(): Calendars = calendar

    inner class Calendars internal constructor(private val provider: CalendarProvider) {
        /** The owner of the calendars: the account's mail address. */
        fun accountInfo(): String = accountName

        fun lastId(): Long = provider.queryLastCalendarId()

        fun insert(param: CalendarInsert): Long = provider.insertCalendar(param)

        fun update(param: CalendarUpdate): Int = provider.updateCalendar(param)

        fun delete(id: Long): Int = provider.deleteCalendar(id)

        /** Removes every calendar of the account, with its events. */
        fun delete(): Int = provider.deleteAllCalendars()

        fun queryByIds(ids: List<Long>?): List<EventLike> = provider.queryCalendars(ids)
    }

    inner class Events internal constructor(private val provider: EventProvider) {
        fun findByReferences(calendarId: Long, referenceUris: List<String?>): List<EventIdentity> =
            provider.findEvents(calendarId, referenceUris)

        fun getEventsFor(calendarId: Long, referenceUris: List<String?>): List<EventIdentity> =
            provider.findEvents(calendarId, referenceUris)

        fun updateEtag(eventId: Long, etag: String): Int = provider.updateSyncState(eventId, etag)

        fun updateColor(calendarId: Long, hexColor: String): Int = provider.updateCalendarColor(calendarId, hexColor)

        fun flagDeleted(eventId: Long, flag: Int): Int = provider.updateEventFlag(eventId, flag)

        fun queryInstances(select: CalendarCommand.InstanceSelect): List<EventData> = provider.queryEvents(select)
    }
}
