/*
 * Turns a BatchEvent into one calendar-provider batch and applies it. insertEvent opens a
 * BatchOperation, and queueEventInsert queues the series' Events row first, then its attendee,
 * reminder and extended-property rows, then each exception row with its own sub rows. Every sub
 * row and exception links to its parent through a back reference to the parent's batch index, so
 * the links are resolved when the batch is applied. The companion helpers turn iCalendar values
 * into column values and are used only while building rows.
 */
package app.calendar.batch

import android.content.ContentProviderClient
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.ExtendedProperties
import android.provider.CalendarContract.Reminders
import android.text.format.DateUtils
import app.calendar3.EventUriBuilder
import app.log.LogWriter
import calendar.AttachPropertyFactory
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.Parameter
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.parameter.Role
import net.fortuna.ical4j.model.property.Action
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.Clazz
import net.fortuna.ical4j.model.property.DateListProperty
import net.fortuna.ical4j.model.property.DateProperty
import net.fortuna.ical4j.model.property.Status

/**
 * Writes a BatchEvent into the calendar provider: one Events row for the event, one for each of
 * its recurrence exceptions (linked by original_id), and the Reminders, Attendees and
 * ExtendedProperties rows of each, all in one applyBatch. EventFactory reads the rows back.
 *
 * Column use: _sync_id = CalDAV href, sync_data1 = etag, sync_data2 = flag (1 = created here and
 * not yet uploaded, or flagged for deletion), sync_data3 = completed ("1"), sync_data4 = SEQUENCE,
 * sync_data5 = owner ("1"/"0"), sync_data6 = creation time in ms.
 */
class EventInserter(
    accountName: String,
    fromSyncAdapter: Boolean,
    private val provider: ContentProviderClient,
    private val extra: ExtraWriterChain? = null,
) {
    /**
     * Each table URI is built once from the account name and the fromSyncAdapter flag, and every
     * insert made through this instance goes to one of these four URIs.
     */
    private val eventsUri: Uri = EventUriBuilder.appendAccountParams(Events.CONTENT_URI, accountName, fromSyncAdapter)
    private val remindersUri: Uri = EventUriBuilder.appendAccountParams(Reminders.CONTENT_URI, accountName, fromSyncAdapter)
    private val attendeesUri: Uri = EventUriBuilder.appendAccountParams(Attendees.CONTENT_URI, accountName, fromSyncAdapter)
    private val extendedUri: Uri = EventUriBuilder.appendAccountParams(ExtendedProperties.CONTENT_URI, accountName, fromSyncAdapter)

    /** Inserts the event with its exceptions; returns the new row id of the event, or 0. */
    fun insertEvent(event: BatchEvent): Long {
        val operation = BatchOperation(provider)
        // Read before anything is queued, so this index points at the first operation
        // queueEventInsert adds, which is the series' Events row.
        val index = operation.nextIndex()
        // The constructor's extra chain is passed explicitly, because queueEventInsert takes the
        // chain as a parameter and does not read the field.
        queueEventInsert(event, operation, extra)
        operation.execute()
        // A missing result or URI gives 0. Otherwise ContentUris.parseId reads the id from the
        // last path segment, so a URI ending in /42 yields 42.
        val id = operation.resultAt(index)?.uri?.let { ContentUris.parseId(it) } ?: 0L
        LogWriter.verbose(TAG, -1L, "insert result id: $id")
        return id
    }

    /**
     * Queues the inserts of the event, its sub rows and its exceptions. The event row is the first
     * operation queued, so its result carries the new URI. extra writes into every Events row.
     */
    fun queueEventInsert(event: BatchEvent, operation: BatchOperation, extra: ExtraWriterChain?) {
        val calendarId = event.localId
        // Recorded before the add, so it is the batch position of the series row that sub rows and
        // exceptions back-reference.
        val mainIndex = operation.nextIndex()
        val builder = ContentProviderOperation.newInsert(eventsUri).withValues(buildEventValues(event, calendarId))
        extra?.applyWriters(builder)
        operation.add(BatchOperation.Operation(builder))
        queueSubRows(event, mainIndex, operation)

        // Each exception starts from its own full row and then borrows the series' identity where
        // it has none of its own.
        for (exception in event.exceptions) {
            val values = buildEventValues(exception, calendarId)
            // An exception keeps the series' href and uid, so the server sees one resource.
            values.put(Events.ORIGINAL_SYNC_ID, event.syncId)
            // These three fall back to the series only when the exception's own value is null, so
            // an exception's own uid, href or etag is kept.
            if (exception.uid == null) values.put(Events.UID_2445, event.uid)
            if (exception.syncId == null) values.put(Events._SYNC_ID, event.syncId)
            if (exception.etag == null) values.put(COLUMN_ETAG, event.etag)
            exception.recurrenceId?.let { recurrenceId ->
                values.put(Events.ORIGINAL_INSTANCE_TIME, recurrenceId.date.time)
                values.put(Events.ORIGINAL_ALL_DAY, if (recurrenceId.date !is DateTime) 1 else 0)
            }
            // Taken before this exception's add, so its sub rows point at the exception row and
            // not at the series row.
            val exceptionIndex = operation.nextIndex()
            val exceptionBuilder = ContentProviderOperation.newInsert(eventsUri)
                .withValues(values)
                .withValueBackReference(Events.ORIGINAL_ID, mainIndex)
            extra?.applyWriters(exceptionBuilder)
            operation.add(BatchOperation.Operation(exceptionBuilder))
            queueSubRows(exception, exceptionIndex, operation)
        }
    }

    private fun queueSubRows(event: BatchEvent, eventIndex: Int, operation: BatchOperation) {
        // Computed once and used for the organizer's attendee row. buildEventValues derives the
        // same address again for the ORGANIZER column.
        val organizerEmail = event.organizer?.let { emailOf(it.calAddress, it.getParameter<Parameter>(Parameter.EMAIL)) }
        event.organizer?.let { organizer ->
            // The organizer row keeps the organizer's name; the Events row has the address only.
            val values = ContentValues().apply {
                put(Attendees.ATTENDEE_EMAIL, organizerEmail)
                put(Attendees.ATTENDEE_NAME, organizer.getParameter<Cn>(Parameter.CN)?.value)
                put(Attendees.ATTENDEE_RELATIONSHIP, Attendees.RELATIONSHIP_ORGANIZER)
                put(Attendees.ATTENDEE_TYPE, Attendees.TYPE_NONE)
                put(Attendees.ATTENDEE_STATUS, Attendees.ATTENDEE_STATUS_NONE)
            }
            queueSubRow(attendeesUri, values, eventIndex, operation)
        }
        // One row is queued per attendee in list order. Duplicate attendees are not merged.
        for (attendee in event.attendees) {
            queueSubRow(attendeesUri, attendeeValues(attendee), eventIndex, operation)
        }
        for (alarm in event.alarms) {
            queueSubRow(remindersUri, reminderValues(alarm, event), eventIndex, operation)
        }
        for (property in event.extProperties) {
            val values = ContentValues().apply {
                put(ExtendedProperties.NAME, property.name)
                put(ExtendedProperties.VALUE, AttachPropertyFactory.toJson(property))
            }
            queueSubRow(extendedUri, values, eventIndex, operation)
        }
    }

    /**
     * Reminders.EVENT_ID is used for all three tables because Attendees and ExtendedProperties
     * name their parent column event_id as well.
     */
    private fun queueSubRow(uri: Uri, values: ContentValues, eventIndex: Int, operation: BatchOperation) {
        val builder = ContentProviderOperation.newInsert(uri)
            .withValues(values)
            .withValueBackReference(Reminders.EVENT_ID, eventIndex)
        operation.add(BatchOperation.Operation(builder))
    }

    private fun attendeeValues(attendee: Attendee): ContentValues = ContentValues().apply {
        put(Attendees.ATTENDEE_EMAIL, emailOf(attendee.calAddress, attendee.getParameter<Parameter>(Parameter.EMAIL)))
        put(Attendees.ATTENDEE_NAME, attendee.getParameter<Cn>(Parameter.CN)?.value)
        put(Attendees.ATTENDEE_RELATIONSHIP, Attendees.RELATIONSHIP_ATTENDEE)
        // A missing ROLE, CHAIR and REQ-PARTICIPANT all map to required. Only OPT-PARTICIPANT and
        // NON-PARTICIPANT differ.
        put(Attendees.ATTENDEE_TYPE, when (attendee.getParameter<Role>(Parameter.ROLE)) {
            Role.OPT_PARTICIPANT -> Attendees.TYPE_OPTIONAL
            Role.NON_PARTICIPANT -> Attendees.TYPE_NONE
            else -> Attendees.TYPE_REQUIRED
        })
        // The comparison is by value string, so DELEGATED, COMPLETED, any unknown value and a
        // missing PARTSTAT all store ATTENDEE_STATUS_NONE.
        put(Attendees.ATTENDEE_STATUS, when (attendee.getParameter<PartStat>(Parameter.PARTSTAT)?.value) {
            PartStat.ACCEPTED.value -> Attendees.ATTENDEE_STATUS_ACCEPTED
            PartStat.DECLINED.value -> Attendees.ATTENDEE_STATUS_DECLINED
            PartStat.TENTATIVE.value -> Attendees.ATTENDEE_STATUS_TENTATIVE
            PartStat.NEEDS_ACTION.value -> Attendees.ATTENDEE_STATUS_INVITED
            else -> Attendees.ATTENDEE_STATUS_NONE
        })
    }

    /**
     * MINUTES counts before the start, so a trigger of -PT15M is stored as 15 and one 9 hours after
     * the start as -540. An absolute trigger is turned into its distance from DTSTART.
     */
    private fun reminderValues(alarm: VAlarm, event: BatchEvent): ContentValues = ContentValues().apply {
        val trigger = alarm.trigger
        val minutes = when {
            // A relative trigger is negated. For example, -PT15M gives minutesOf -15, which is
            // stored as 15.
            trigger?.duration != null -> -minutesOf(trigger.duration)
            // Start 10:00 with trigger 09:30 gives 30 minutes. Without DTSTART the trigger is
            // measured against itself and yields 0. The integer division truncates partial
            // minutes.
            trigger?.dateTime != null -> ((event.dtStart?.date?.time ?: trigger.dateTime.time) - trigger.dateTime.time) / DateUtils.MINUTE_IN_MILLIS
            else -> 0L
        }
        put(Reminders.MINUTES, minutes)
        // Only the EMAIL action gives an email reminder. DISPLAY, AUDIO and any other action
        // become an alert.
        put(Reminders.METHOD, if (alarm.action == Action.EMAIL) Reminders.METHOD_EMAIL else Reminders.METHOD_ALERT)
    }

    companion object {
        private const val TAG = "EventInserter"

        internal const val COLUMN_ETAG = Events.SYNC_DATA1
        internal const val COLUMN_FLAG = Events.SYNC_DATA2
        internal const val COLUMN_COMPLETED = Events.SYNC_DATA3
        internal const val COLUMN_SEQUENCE = Events.SYNC_DATA4
        internal const val COLUMN_OWNER = Events.SYNC_DATA5
        internal const val COLUMN_CREATED = Events.SYNC_DATA6

        /**
         * A Period counts a month as 30 days, and toTotalMonths includes years. For example, P1M2D
         * gives (30 + 2) * 1440 = 46080, and P1Y gives 360 days. Any other TemporalAmount counts
         * as 0.
         */
        internal fun minutesOf(amount: java.time.temporal.TemporalAmount): Long = when (amount) {
            is java.time.Duration -> amount.toMinutes()
            is java.time.Period -> (amount.toTotalMonths() * 30L + amount.days) * 1440L
            else -> 0L
        }

        /**
         * A null URI or non-mailto scheme fails the comparison, so the EMAIL parameter's value is
         * used, or null if it is absent. For mailto, the text after the colon is returned.
         */
        internal fun emailOf(address: java.net.URI?, email: Parameter?): String? =
            if (address?.scheme.equals("mailto", ignoreCase = true)) address?.schemeSpecificPart
            else email?.value

        /** The zone id stored with a date: UTC for all-day and UTC values, else the value's zone. */
        internal fun zoneIdOf(property: DateProperty, allDay: Boolean): String = when {
            // For date-only values, the zone used is UTC regardless of any TZID.
            allDay || property.date !is DateTime -> "UTC"
            property.isUtc -> "UTC"
            else -> property.timeZone?.id ?: java.util.TimeZone.getDefault().id
        }

        /** One line per property, as "[TZID;]value,value", the form the provider keeps them in. */
        internal fun datesToString(properties: List<DateListProperty>): String? =
            properties.takeIf { it.isNotEmpty() }?.joinToString("\n") { property ->
                (property.timeZone?.let { "${it.id};" } ?: "") + property.value
            }

        /** The event row of [event]; the end goes into DTEND, or into DURATION for a series. */
        internal fun buildEventValues(event: BatchEvent, calendarId: Long): ContentValues {
            val values = ContentValues()
            values.put(Events.CALENDAR_ID, calendarId)
            values.put(Events.TITLE, event.summary)
            values.put(Events.EVENT_LOCATION, event.location)
            values.put(Events.DESCRIPTION, event.description)
            // Without a color, EVENT_COLOR is left out of the row instead of being set to null.
            event.color?.let { values.put(Events.EVENT_COLOR, it) }
            val allDay = event.allDay
            values.put(Events.ALL_DAY, if (allDay) 1 else 0)

            val start = event.dtStart
            // This is null when there is no DTSTART. In that case DTSTART and EVENT_TIMEZONE are
            // not put, and later arithmetic treats the start as 0.
            val startMillis = start?.date?.time
            if (start != null) {
                values.put(Events.DTSTART, startMillis)
                values.put(Events.EVENT_TIMEZONE, zoneIdOf(start, allDay))
            }
            // The end comes from DTEND, then from start plus DURATION, then from start plus one
            // day for all-day events or one hour otherwise. For example, a 09:00 start with PT90M
            // ends at 10:30.
            val endMillis = event.dtEnd?.date?.time
                ?: event.duration?.duration?.let { (startMillis ?: 0L) + minutesOf(it) * DateUtils.MINUTE_IN_MILLIS }
                ?: ((startMillis ?: 0L) + if (allDay) DateUtils.DAY_IN_MILLIS else DateUtils.HOUR_IN_MILLIS)
            // EXRULE or EXDATE alone does not make the event a series. Only RRULE or RDATE does.
            val recurring = event.rrules.isNotEmpty() || event.rdates.isNotEmpty()
            if (recurring && startMillis != null) {
                // A negative span is clamped to 0. An all-day event spanning 36 hours becomes P1D,
                // because whole days are truncated, while a timed 90-minute event becomes PT5400S.
                val seconds = ((endMillis - startMillis) / 1000L).coerceAtLeast(0L)
                values.put(Events.DURATION, if (allDay) "P${seconds / 86400L}D" else "PT${seconds}S")
            } else {
                values.put(Events.DTEND, endMillis)
                values.put(Events.EVENT_END_TIMEZONE, event.dtEnd?.let { zoneIdOf(it, allDay) }
                    ?: start?.let { zoneIdOf(it, allDay) } ?: "UTC")
            }

            // Any classification other than the three listed, including none, maps to
            // ACCESS_DEFAULT.
            values.put(Events.ACCESS_LEVEL, when (event.classification) {
                Clazz.PUBLIC -> Events.ACCESS_PUBLIC
                Clazz.PRIVATE -> Events.ACCESS_PRIVATE
                Clazz.CONFIDENTIAL -> Events.ACCESS_CONFIDENTIAL
                else -> Events.ACCESS_DEFAULT
            })
            // Without a known STATUS, the column is explicitly put as null.
            when (event.meetingStatus) {
                Status.VEVENT_TENTATIVE -> values.put(Events.STATUS, Events.STATUS_TENTATIVE)
                Status.VEVENT_CONFIRMED -> values.put(Events.STATUS, Events.STATUS_CONFIRMED)
                Status.VEVENT_CANCELLED -> values.put(Events.STATUS, Events.STATUS_CANCELED)
                else -> values.putNull(Events.STATUS)
            }
            // A non-opaque event is stored as free.
            values.put(Events.AVAILABILITY, if (event.opaque) Events.AVAILABILITY_BUSY else Events.AVAILABILITY_FREE)
            values.put(Events.ORGANIZER, event.organizer?.let { emailOf(it.calAddress, it.getParameter<Parameter>(Parameter.EMAIL)) })
            values.put(Events.HAS_ALARM, if (event.alarms.isNotEmpty()) 1 else 0)
            // HAS_ATTENDEE_DATA is set to 1 even when the event has no organizer or attendees.
            values.put(Events.HAS_ATTENDEE_DATA, 1)
            values.put(Events.HAS_EXTENDED_PROPERTIES, if (event.extProperties.isNotEmpty()) 1 else 0)

            // Multiple RRULE or EXRULE values are stored one per line, matching the layout
            // datesToString uses for RDATE and EXDATE.
            values.put(Events.RRULE, event.rrules.takeIf { it.isNotEmpty() }?.joinToString("\n") { it.value })
            values.put(Events.RDATE, datesToString(event.rdates))
            values.put(Events.EXRULE, event.exrules.takeIf { it.isNotEmpty() }?.joinToString("\n") { it.value })
            values.put(Events.EXDATE, datesToString(event.exdates))

            values.put(Events.UID_2445, event.uid)
            values.put(Events._SYNC_ID, event.syncId)
            values.put(COLUMN_ETAG, event.etag)
            // A null flag is stored as "0", and a null completed value becomes "0" on the next
            // line.
            values.put(COLUMN_FLAG, (event.flag ?: 0).toString())
            values.put(COLUMN_COMPLETED, if (event.completed == true) "1" else "0")
            values.put(COLUMN_SEQUENCE, event.sequence?.toString())
            // Unlike completed, a missing owner, sequence or creation time stays null.
            values.put(COLUMN_OWNER, event.owner?.let { if (it) "1" else "0" })
            values.put(COLUMN_CREATED, event.createdTs?.toString())
            return values
        }
    }
}
