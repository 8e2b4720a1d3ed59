/*
 * Converts between the calendar provider and ical4j-based BatchEvents in two directions. On the
 * read side, the query methods return EntityIterators over an event row (or the non-deleted
 * exception rows of a series) with their sub rows. applyEventValues maps the event columns, and
 * addAttendee, addAlarm and addExtendedProperty map the attendee, reminder and extended-property
 * sub rows. On the command side, insert, update and delete build or load a series through
 * AccountCalendars.batch, change it with applyForm or an EXDATE, and return the series for
 * writing. The only shared state is the lazily created time-zone registry.
 */
package app.calendar.batch

import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.EntityIterator
import android.os.Build
import android.provider.CalendarContract
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.ExtendedProperties
import android.provider.CalendarContract.Reminders
import app.calendar.AccountCalendars
import app.calendar.CalendarRegistry
import app.calendar.LocalEventStore
import app.calendar.sync2.SlashPath
import app.calendar3.EventUriBuilder
import app.calendar5.AttendeeStatus
import app.calendar5.EventStatus
import app.calendar5.Visibility
import app.log.LogWriter
import app.task.MailApiException
import calendar.AttachPropertyFactory
import calendar.ICalMisc
import calendar.model2.CalendarCommand
import net.fortuna.ical4j.model.Date
import net.fortuna.ical4j.model.DateList
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.Recur
import net.fortuna.ical4j.model.TimeZone
import net.fortuna.ical4j.model.TimeZoneRegistryFactory
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.parameter.Role
import net.fortuna.ical4j.model.parameter.Value
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.Clazz
import net.fortuna.ical4j.model.property.Created
import net.fortuna.ical4j.model.property.DtEnd
import net.fortuna.ical4j.model.property.DtStart
import net.fortuna.ical4j.model.property.ExDate
import net.fortuna.ical4j.model.property.ExRule
import net.fortuna.ical4j.model.property.LastModified
import net.fortuna.ical4j.model.property.Organizer
import net.fortuna.ical4j.model.property.RDate
import net.fortuna.ical4j.model.property.RRule
import net.fortuna.ical4j.model.property.RecurrenceId
import net.fortuna.ical4j.model.property.Status
import java.net.URI
import java.util.Calendar
import java.util.UUID

/**
 * Builds BatchEvents: from the rows EventInserter wrote (read back through EventsEntity), and from
 * the insert, update and delete commands of the event screens.
 */
object EventFactory {
    private const val TAG = "EventFactory"
    /**
     * One 24-hour day. It is used for all-day arithmetic, the one-day end fallback, the recurrence
     * horizon and week or day durations, and it ignores daylight-saving shifts.
     */
    private const val DAY_MILLIS = 86400000L

    /**
     * Created on first use and shared by dateOf, datesOf and applyForm. getTimeZone returns null
     * for an unknown ID, and every caller handles that.
     */
    private val tzRegistry by lazy { TimeZoneRegistryFactory.getInstance().createRegistry() }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //  provider rows -> BatchEvent
    //////////////////////////////////////////////////////////////////////////////////////////////

    private fun entitiesUri(accountName: String) =
        EventUriBuilder.appendAccountParams(CalendarContract.EventsEntity.CONTENT_URI, accountName, true)

    /** The event row [id] with its sub rows; the caller closes the iterator. */
    fun queryEventEntities(id: Long, accountName: String, provider: ContentProviderClient): EntityIterator {
        // Selects the single event row by _ID through the account-parameter URI. A null cursor
        // becomes a MailApiException instead of an empty iterator.
        val cursor = provider.query(entitiesUri(accountName), null, "${Events._ID}=?", arrayOf(id.toString()), null)
            ?: throw MailApiException(50000011, "event query failed. $id")
        return CalendarContract.EventsEntity.newEntityIterator(cursor, provider)
    }

    /** The exception rows of the series [id] that are not deleted, with their sub rows. */
    fun queryExceptionEntities(id: Long, accountName: String, provider: ContentProviderClient): EntityIterator {
        // Exceptions point to their series through ORIGINAL_ID. Rows marked DELETED are left out.
        val cursor = provider.query(entitiesUri(accountName), null,
            "${Events.ORIGINAL_ID}=? AND ${Events.DELETED}=0", arrayOf(id.toString()), null)
            ?: throw MailApiException(50000011, "exception query failed. $id")
        return CalendarContract.EventsEntity.newEntityIterator(cursor, provider)
    }

    /** Counts the kept exceptions of [id]; cancelled ones are exdates of the series. */
    fun countExceptions(id: Long, accountName: String, provider: ContentProviderClient): Int {
        val uri = EventUriBuilder.appendAccountParams(Events.CONTENT_URI, accountName, true)
        // A null cursor counts as 0. use closes the cursor after it is counted.
        return provider.query(uri, arrayOf(Events._ID),
            "${Events.ORIGINAL_ID}=? AND ${Events.DELETED}=0 AND (${Events.STATUS} IS NULL OR ${Events.STATUS}!=?)",
            arrayOf(id.toString(), Events.STATUS_CANCELED.toString()), null)?.use { it.count } ?: 0
    }

    /**
     * The provider row id goes to serverId and the calendar id to localId. A missing id becomes 0.
     */
    fun applyEventValues(event: BatchEvent, values: ContentValues) {
        event.serverId = values.getAsLong(Events._ID) ?: 0L
        event.localId = values.getAsLong(Events.CALENDAR_ID) ?: 0L
        event.summary = values.getAsString(Events.TITLE)
        event.location = values.getAsString(Events.EVENT_LOCATION)
        event.description = values.getAsString(Events.DESCRIPTION)
        event.color = values.getAsInteger(Events.EVENT_COLOR)
        val allDay = (values.getAsInteger(Events.ALL_DAY) ?: 0) != 0
        event.allDay = allDay

        val zoneId = values.getAsString(Events.EVENT_TIMEZONE)
        val startMillis = values.getAsLong(Events.DTSTART)
        event.dtStart = startMillis?.let { DtStart(dateOf(it, allDay, zoneId)) }
        // Rows without DTEND, as recurring rows usually are, get start plus DURATION. For example,
        // start 1000000 with "PT3600S" gives 4600000. With no start, or with neither column, dtEnd
        // stays null.
        val endMillis = values.getAsLong(Events.DTEND)
            ?: values.getAsString(Events.DURATION)?.let { duration -> startMillis?.let { it + durationMillis(duration) } }
        // The end zone falls back to the start zone when EVENT_END_TIMEZONE is empty.
        event.dtEnd = endMillis?.let { DtEnd(dateOf(it, allDay, values.getAsString(Events.EVENT_END_TIMEZONE) ?: zoneId)) }

        // Any other access level, such as ACCESS_DEFAULT or a missing value, gives no CLASS.
        event.classification = when (values.getAsInteger(Events.ACCESS_LEVEL)) {
            Events.ACCESS_PUBLIC -> Clazz.PUBLIC
            Events.ACCESS_PRIVATE -> Clazz.PRIVATE
            Events.ACCESS_CONFIDENTIAL -> Clazz.CONFIDENTIAL
            else -> null
        }
        event.meetingStatus = when (values.getAsInteger(Events.STATUS)) {
            Events.STATUS_TENTATIVE -> Status.VEVENT_TENTATIVE
            Events.STATUS_CONFIRMED -> Status.VEVENT_CONFIRMED
            Events.STATUS_CANCELED -> Status.VEVENT_CANCELLED
            else -> null
        }
        // Only AVAILABILITY_FREE makes the event transparent. A missing value or tentative
        // availability counts as busy.
        event.opaque = values.getAsInteger(Events.AVAILABILITY) != Events.AVAILABILITY_FREE
        // A blank column gives no organizer. addAttendee may later replace this with the organizer
        // row, which also carries a CN.
        event.organizer = values.getAsString(Events.ORGANIZER)?.takeIf { it.isNotBlank() }
            ?.let { Organizer(URI("mailto", it, null)) }

        // Each recurrence column may hold several newline-separated values, and each value becomes
        // its own property.
        event.rrules = lines(values.getAsString(Events.RRULE)).map { RRule(it) }.toMutableList()
        event.exrules = lines(values.getAsString(Events.EXRULE)).map { ExRule(Recur(it)) }.toMutableList()
        // The date lists are emptied before filling, so a reused event keeps no dates from an
        // earlier row.
        event.rdates.clear()
        event.rdates.addAll(lines(values.getAsString(Events.RDATE)).map { line -> datesOf(line) { RDate(it) } })
        event.exdates.clear()
        event.exdates.addAll(lines(values.getAsString(Events.EXDATE)).map { line -> datesOf(line) { ExDate(it) } })

        // Only exception rows have ORIGINAL_INSTANCE_TIME. The all-day flag comes from
        // ORIGINAL_ALL_DAY, the series' flag, while the zone is this row's own.
        values.getAsLong(Events.ORIGINAL_INSTANCE_TIME)?.let { instance ->
            val originalAllDay = (values.getAsInteger(Events.ORIGINAL_ALL_DAY) ?: 0) != 0
            event.recurrenceId = RecurrenceId(dateOf(instance, originalAllDay, zoneId))
        }

        event.uid = values.getAsString(Events.UID_2445)
        event.syncId = values.getAsString(Events._SYNC_ID)
        // These are EventInserter's own columns, stored as strings. A missing flag is 0, completed
        // is true only for "1", and a missing creation time is 0.
        event.etag = values.getAsString(EventInserter.COLUMN_ETAG)
        event.flag = values.getAsString(EventInserter.COLUMN_FLAG)?.toIntOrNull() ?: 0
        event.completed = values.getAsString(EventInserter.COLUMN_COMPLETED) == "1"
        event.sequence = values.getAsString(EventInserter.COLUMN_SEQUENCE)?.toIntOrNull()
        // A missing owner column means the account owns the event. Only "1" counts as owner when
        // the column is present.
        event.owner = values.getAsString(EventInserter.COLUMN_OWNER)?.let { it == "1" } ?: true
        event.createdTs = values.getAsString(EventInserter.COLUMN_CREATED)?.toLongOrNull() ?: 0L
    }

    /** The organizer row names the organizer; every other row is an attendee. */
    fun addAttendee(event: BatchEvent, values: ContentValues) {
        // A row without an e-mail address is skipped, even when it is the organizer row.
        val email = values.getAsString(Attendees.ATTENDEE_EMAIL)?.takeIf { it.isNotBlank() } ?: return
        val name = values.getAsString(Attendees.ATTENDEE_NAME)?.takeIf { it.isNotBlank() }
        // The organizer row takes precedence over the ORGANIZER column read in applyEventValues.
        if (values.getAsInteger(Attendees.ATTENDEE_RELATIONSHIP) == Attendees.RELATIONSHIP_ORGANIZER) {
            event.organizer = Organizer(URI("mailto", email, null)).apply {
                name?.let { parameters.add(Cn(it)) }
            }
            return
        }
        val attendee = Attendee(URI("mailto", email, null))
        name?.let { attendee.parameters.add(Cn(it)) }
        // Required, resource and unknown types all map to REQ-PARTICIPANT.
        attendee.parameters.add(when (values.getAsInteger(Attendees.ATTENDEE_TYPE)) {
            Attendees.TYPE_OPTIONAL -> Role.OPT_PARTICIPANT
            Attendees.TYPE_NONE -> Role.NON_PARTICIPANT
            else -> Role.REQ_PARTICIPANT
        })
        // A status outside the four known ones adds no PARTSTAT.
        partStatOf(values.getAsInteger(Attendees.ATTENDEE_STATUS))?.let { attendee.parameters.add(it) }
        event.attendees.add(attendee)
    }

    /** A reminder row becomes a VALARM; e-mail reminders go to the account. */
    fun addAlarm(event: BatchEvent, accountName: String, values: ContentValues) {
        // A reminder without minutes is skipped. The stored minutes are passed unchanged, while
        // applyForm negates the form's minutes.
        val minutes = values.getAsLong(Reminders.MINUTES) ?: return
        val method = values.getAsInteger(Reminders.METHOD) ?: Reminders.METHOD_ALERT
        event.alarms.add(ICalMisc.createAlarm(minutes, method, accountName, event.summary))
    }

    fun addExtendedProperty(event: BatchEvent, values: ContentValues) {
        val value = values.getAsString(ExtendedProperties.VALUE) ?: return
        try {
            // A value that fails to parse is logged and dropped, and the other properties are
            // still read.
            event.extProperties.add(AttachPropertyFactory.parseProperty(value))
        } catch (e: Exception) {
            LogWriter.warning(TAG, -1L, "ignored extended property ${values.getAsString(ExtendedProperties.NAME)}", e)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //  commands -> BatchEvent
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * A new event of the calendar in [param], not yet on the server: flag 1 and no etag, with a new
     * uid and an href under the calendar's collection.
     */
    fun createForInsert(
        param: CalendarCommand.EventInsert,
        proxyProviders: AccountCalendars,
        callback: (localEvent: BatchEvent, form: CalendarCommand.EventValue, fromPush: Boolean) -> Unit,
    ): BatchEvent {
        val event = BatchEvent()
        event.localId = param.calendarId
        val uid = UUID.randomUUID().toString()
        event.uid = uid
        // The href is the calendar row's _SYNC_ID passed through SlashPath.withSlashes, followed
        // by the uid and ".ics". A missing calendar row or an empty _SYNC_ID makes the insert
        // fail.
        event.syncId = calendarHref(param.calendarId)?.let { SlashPath.withSlashes(it) + "$uid.ics" }
            ?: throw MailApiException(50000009, "calendar ${param.calendarId} not found")
        event.flag = 1
        event.owner = true
        event.sequence = 0
        event.createdTs = System.currentTimeMillis()
        // Both timestamps are UTC date-times of the moment of creation.
        event.extProperties.add(Created(DateTime(true)))
        event.extProperties.add(LastModified(DateTime(true)))

        applyForm(event, param.data, proxyProviders.accountName)
        // Runs after the form is applied, so the callback sees the finished event.
        callback(event, param.data, false)
        return event
    }

    /**
     * The series of the event in [param] with the change applied: to the whole series, to the
     * exception [param] names, or to a new exception at recurrenceId.
     */
    fun createForUpdate(
        param: CalendarCommand.EventUpdate,
        proxyProviders: AccountCalendars,
        callback: (localEvent: BatchEvent, form: CalendarCommand.EventValue, fromPush: Boolean) -> Unit,
    ): BatchEvent {
        // An exception row resolves to its series id. When no positive main id is found, the event
        // itself is treated as the series.
        val mainId = LocalEventStore.findMainEventId(param.eventId).takeIf { it > 0L } ?: param.eventId
        val master = proxyProviders.batch.getEvent(mainId, true)
            ?: throw MailApiException(50000011, "event ${param.eventId} not found")

        val recurrenceId = param.recurrenceId
        // With a recurrenceId, the exception at that instant is reused or a new one is added. When
        // the edited row is an exception, it is found by serverId. For example, editing row 42 of
        // series 40 targets the exception whose serverId is 42 and falls back to the series.
        val target = when {
            recurrenceId != null ->
                master.exceptions.find { it.recurrenceId?.date?.time == recurrenceId }
                    ?: createException(master, recurrenceId).also { master.exceptions.add(it) }
            mainId != param.eventId -> master.exceptions.find { it.serverId == param.eventId } ?: master
            else -> master
        }
        // The sequence is increased and LastModified is replaced, so the target keeps exactly one
        // LastModified.
        target.sequence = (target.sequence ?: 0) + 1
        target.extProperties.removeAll { it is LastModified }
        target.extProperties.add(LastModified(DateTime(true)))

        applyForm(target, param.data, proxyProviders.accountName)
        callback(target, param.data, false)
        // Refreshed because a new exception may have been added above.
        master.exceptionsCount = master.exceptions.size
        return master
    }

    /**
     * The series of [eventId] with the instance at [recurrenceId] removed: an EXDATE is added and
     * an exception kept for that instance is dropped.
     */
    fun createForDelete(eventId: Long, recurrenceId: Long, proxyProviders: AccountCalendars): BatchEvent {
        val mainId = LocalEventStore.findMainEventId(eventId).takeIf { it > 0L } ?: eventId
        val master = proxyProviders.batch.getEvent(mainId, true)
            ?: throw MailApiException(50000011, "event $eventId not found")
        // The series start decides the value type and zone of the EXDATE.
        val start = master.dtStart ?: throw MailApiException(50000011, "event $eventId has no start")

        // An exception kept for the removed instance would otherwise still be written. Matching is
        // on exact milliseconds.
        master.exceptions.removeAll { it.recurrenceId?.date?.time == recurrenceId }
        val instance = instanceOf(start, recurrenceId)
        // A date-time list takes the instance's zone. A date list has no zone.
        val dates = DateList(if (instance is DateTime) Value.DATE_TIME else Value.DATE, (instance as? DateTime)?.timeZone)
        dates.add(instance)
        val exDate = ExDate(dates)
        if (instance is DateTime) {
            // The EXDATE follows the start: UTC if the start is UTC, else the start's zone. A
            // floating start sets neither.
            if (start.isUtc) exDate.setUtc(true) else start.timeZone?.let { exDate.setTimeZone(it) }
        }
        master.exdates.add(exDate)
        master.exceptionsCount = master.exceptions.size
        master.sequence = (master.sequence ?: 0) + 1
        return master
    }

    /**
     * True when the series has a last instance and every instance, from RRULE, RDATE and DTSTART,
     * is an EXDATE. An endless series is never all deleted.
     */
    fun isAllRecurrenceDeleted(event: BatchEvent): Boolean {
        // Without a start, nothing can be enumerated, so the series counts as not deleted.
        val start = event.dtStart ?: return false
        // DTSTART is an instance even when no rule produces it.
        val instances = mutableSetOf(start.date.time)
        for (rrule in event.rrules) {
            val recur = rrule.recur
            // A rule with neither COUNT nor UNTIL is endless. An unset count is below 1 in
            // ical4j's Recur.
            if (recur.count < 1 && recur.until == null) return false
            val type = if (start.date is DateTime) Value.DATE_TIME else Value.DATE
            // A COUNT rule is expanded up to 200 × 365 days after the start. Instances past that
            // are not collected.
            val periodEnd = recur.until ?: DateTime(start.date.time + 200L * 365L * DAY_MILLIS)
            recur.getDates(start.date, start.date, periodEnd, type).forEach { instances.add(it.time) }
        }
        // An RDATE of periods has null dates and adds nothing.
        event.rdates.forEach { rdate -> rdate.dates?.forEach { instances.add(it.time) } }

        val excluded = mutableSetOf<Long>()
        event.exdates.forEach { exdate -> exdate.dates.forEach { excluded.add(it.time) } }
        // Matching is on exact milliseconds. For example, a daily COUNT=3 series with EXDATEs on
        // two of its three instants returns false.
        return excluded.containsAll(instances)
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //  helpers
    //////////////////////////////////////////////////////////////////////////////////////////////

    private fun createException(master: BatchEvent, recurrenceId: Long): BatchEvent {
        // Only the identity fields are copied, so the exception shares the series' uid, href and
        // etag. The times and text come from applyForm afterwards.
        val start = master.dtStart ?: throw MailApiException(50000011, "event ${master.serverId} has no start")
        return BatchEvent().apply {
            localId = master.localId
            uid = master.uid
            syncId = master.syncId
            etag = master.etag
            organizer = master.organizer
            owner = master.owner
            color = master.color
            createdTs = master.createdTs
            this.recurrenceId = RecurrenceId(instanceOf(start, recurrenceId))
        }
    }

    /** The instance at [millis] in the value type and zone of the series start. */
    private fun instanceOf(start: DtStart, millis: Long): Date =
        if (start.date is DateTime) {
            // A timed instance takes the start's zone, or UTC when the start is UTC. Otherwise it
            // stays floating.
            DateTime(millis).apply {
                val zone = start.timeZone
                if (zone != null) timeZone = zone else if (start.isUtc) isUtc = true
            }
        } else {
            // An all-day series gets a plain date at the given milliseconds.
            Date(millis)
        }

    /** Copies the screen's values into [event]; alarm minutes are signed (negative = before). */
    private fun applyForm(event: BatchEvent, form: CalendarCommand.EventValue, ownerEmail: String) {
        event.summary = form.title
        event.location = form.location
        event.description = form.description
        event.allDay = form.isAllDay
        // Clearing the duration leaves DTEND alone to define the end.
        event.duration = null
        if (form.isAllDay) {
            val start = dayOf(form.startMillis)
            var end = dayOf(form.endMillis)
            // DTEND is exclusive, so an all-day end on or before the start becomes the next day. A
            // one-day event with start equal to end ends one day after the start.
            if (end.time <= start.time) end = Date(start.time + DAY_MILLIS)
            event.dtStart = DtStart(start)
            event.dtEnd = DtEnd(end)
        } else {
            // Timed events take the device's default zone from the ical4j registry. If the
            // registry does not know it, no zone is set.
            val zone: TimeZone? = tzRegistry.getTimeZone(java.util.TimeZone.getDefault().id)
            event.dtStart = DtStart(DateTime(form.startMillis).apply { zone?.let { timeZone = it } })
            // An end before the start is clamped to the start.
            event.dtEnd = DtEnd(DateTime(maxOf(form.endMillis, form.startMillis)).apply { zone?.let { timeZone = it } })
        }
        event.completed = form.isCompleted
        event.classification = when (form.accessLevel) {
            Visibility.PUBLIC -> Clazz.PUBLIC
            Visibility.PRIVATE -> Clazz.PRIVATE
            Visibility.CONFIDENTIAL -> Clazz.CONFIDENTIAL
        }
        event.meetingStatus = when (form.status) {
            EventStatus.TENTATIVE -> Status.VEVENT_TENTATIVE
            EventStatus.CONFIRMED -> Status.VEVENT_CONFIRMED
            EventStatus.CANCELLED -> Status.VEVENT_CANCELLED
            EventStatus.NOT_CONFIGURED -> null
        }
        // An exception is one instance; only the series carries the rule.
        event.rrules = if (form.rrule.value.isBlank() || event.recurrenceId != null) mutableListOf()
            else mutableListOf(RRule(form.rrule.value))

        // Form attendees replace all existing ones. Blank addresses are skipped, and every
        // attendee is made REQ-PARTICIPANT.
        event.attendees.clear()
        for (item in form.attendees) {
            if (item.emailAddress.isBlank()) continue
            val attendee = Attendee(URI("mailto", item.emailAddress, null))
            if (item.displayname.isNotBlank()) attendee.parameters.add(Cn(item.displayname))
            attendee.parameters.add(Role.REQ_PARTICIPANT)
            partStatOf(item.status.pvValue)?.let { attendee.parameters.add(it) }
            event.attendees.add(attendee)
        }
        // An organizer already on the event is kept. The account becomes organizer only for a
        // meeting that has none.
        if (event.attendees.isNotEmpty() && event.organizer == null) {
            event.organizer = Organizer(URI("mailto", ownerEmail, null))
        }

        event.alarms.clear()
        for (alarm in form.alarms) {
            // The form's minutes are negated, so 15 minutes in the form is passed as -15.
            event.alarms.add(ICalMisc.createAlarm(-alarm.minutes, alarm.type.pvValue, ownerEmail, form.title))
        }
    }

    /** An all-day date as UTC midnight; a local time is taken as its local calendar day. */
    private fun dayOf(millis: Long): Date {
        // A multiple of DAY_MILLIS is already a UTC midnight and is returned unchanged. A local
        // midnight in a zone other than UTC is not such a multiple and takes the calendar path.
        if (millis % DAY_MILLIS == 0L) return Date(millis)
        val local = Calendar.getInstance().apply { timeInMillis = millis }
        val utc = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).apply {
            // clear() zeroes the time fields, so only the local year, month and day carry over.
            // For example, 01:00 local in a UTC+2 zone keeps the local day, not the earlier UTC
            // day.
            clear()
            set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }
        return Date(utc.timeInMillis)
    }

    /**
     * Statuses outside these four give no PARTSTAT.
     */
    private fun partStatOf(status: Int?): PartStat? = when (status) {
        AttendeeStatus.ACCEPTED.pvValue -> PartStat.ACCEPTED
        AttendeeStatus.DECLINED.pvValue -> PartStat.DECLINED
        AttendeeStatus.TENTATIVE.pvValue -> PartStat.TENTATIVE
        AttendeeStatus.INVITED.pvValue -> PartStat.NEEDS_ACTION
        else -> null
    }

    /** A stored date: UTC midnight for all-day values, else a date-time in [zoneId]. */
    private fun dateOf(millis: Long, allDay: Boolean, zoneId: String?): Date {
        if (allDay) return Date(millis)
        return DateTime(millis).apply {
            // A missing zone, UTC, Etc/UTC or a zone the registry does not know all make the value
            // UTC.
            if (zoneId == null || zoneId == "UTC" || zoneId == "Etc/UTC") {
                isUtc = true
            } else {
                tzRegistry.getTimeZone(zoneId)?.let { timeZone = it } ?: run { isUtc = true }
            }
        }
    }

    /** "[TZID;]value,value" as written by EventInserter.datesToString. */
    private fun <T> datesOf(line: String, create: (DateList) -> T): T {
        // A semicolon after the first character separates a TZID prefix. An unknown TZID leaves
        // the list without a zone.
        val separator = line.indexOf(';')
        val zone = if (separator > 0) tzRegistry.getTimeZone(line.substring(0, separator)) else null
        val text = if (separator > 0) line.substring(separator + 1) else line
        // The list is a date list only when every value has 8 characters, the length of a yyyyMMdd
        // date. Otherwise it is a date-time list.
        val type = if (text.split(',').all { it.trim().length == 8 }) Value.DATE else Value.DATE_TIME
        return create(DateList(text, type, zone))
    }

    /**
     * A null column gives an empty list. Lines are trimmed and blank lines are dropped.
     */
    private fun lines(value: String?): List<String> =
        value?.split('\n')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

    /** Milliseconds of a DURATION value such as "PT3600S", "P1D" or "P1W". */
    private fun durationMillis(value: String): Long {
        // The pattern is an optional sign, then weeks, days and an optional time part. Text that
        // does not match counts as zero, which leaves the end at the start. For example, "P1DT2H"
        // gives 86400000 + 7200000 = 93600000.
        val match = Regex("([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?").matchEntire(value.trim())
            ?: return 0L
        val (sign, weeks, days, hours, minutes, seconds) = match.destructured
        val total = (weeks.toLongOrNull() ?: 0L) * 7L * DAY_MILLIS + (days.toLongOrNull() ?: 0L) * DAY_MILLIS +
            (hours.toLongOrNull() ?: 0L) * 3600000L + (minutes.toLongOrNull() ?: 0L) * 60000L +
            (seconds.toLongOrNull() ?: 0L) * 1000L
        return if (sign == "-") -total else total
    }

    /** The CalDAV collection of the calendar row [calendarId], or null. */
    private fun calendarHref(calendarId: Long): String? {
        // A client is opened for this one lookup and always closed in finally, with close() from
        // Android N and release() before. The result is null when the row or its _SYNC_ID is
        // missing, or when the query returns no cursor.
        val client = CalendarRegistry.instance.createProviderClient()
        try {
            return client.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._SYNC_ID),
                "${CalendarContract.Calendars._ID}=?", arrayOf(calendarId.toString()), null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) client.close() else client.release()
        }
    }
}
