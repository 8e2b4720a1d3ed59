/*
 * Turns CalDAV iCalendar text into BatchEvent objects and back into iCalendar bytes. parseEvents
 * builds ical4j objects, reads each VEVENT through fromVEvent and attaches RECURRENCE-ID instances
 * to their master. normalize then mends the dates the provider cannot store, and buildEvent stamps
 * the calendar, event id, href, ETag and colour onto the first result. For upload, toIcs writes
 * the event and its exceptions through toVEvent, collecting each time zone they use into one map
 * so that each VTIMEZONE is written once. init sets process-wide ical4j options and must run
 * before any of the rest.
 */
package calendar

import android.content.Context
import android.text.format.DateUtils
import app.calendar.batch.BatchEvent
import app.calendar.sync2.AttachHandler
import app.calendar5.CalendarMeta
import app.log.LogWriter
import net.fortuna.ical4j.data.CalendarBuilder
import net.fortuna.ical4j.data.CalendarOutputter
import net.fortuna.ical4j.model.Calendar
import net.fortuna.ical4j.model.Component
import net.fortuna.ical4j.model.ComponentList
import net.fortuna.ical4j.model.Date
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.TimeZone
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.component.VEvent
import net.fortuna.ical4j.model.component.VTimeZone
import net.fortuna.ical4j.model.parameter.Email
import net.fortuna.ical4j.model.property.Attach
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.CalScale
import net.fortuna.ical4j.model.property.Clazz
import net.fortuna.ical4j.model.property.DateProperty
import net.fortuna.ical4j.model.property.Description
import net.fortuna.ical4j.model.property.DtEnd
import net.fortuna.ical4j.model.property.DtStamp
import net.fortuna.ical4j.model.property.DtStart
import net.fortuna.ical4j.model.property.Duration
import net.fortuna.ical4j.model.property.ExDate
import net.fortuna.ical4j.model.property.ExRule
import net.fortuna.ical4j.model.property.Location
import net.fortuna.ical4j.model.property.Organizer
import net.fortuna.ical4j.model.property.ProdId
import net.fortuna.ical4j.model.property.RDate
import net.fortuna.ical4j.model.property.RRule
import net.fortuna.ical4j.model.property.RecurrenceId
import net.fortuna.ical4j.model.property.Sequence
import net.fortuna.ical4j.model.property.Status
import net.fortuna.ical4j.model.property.Summary
import net.fortuna.ical4j.model.property.Transp
import net.fortuna.ical4j.model.property.Uid
import net.fortuna.ical4j.model.property.Version
import net.fortuna.ical4j.util.CompatibilityHints
import net.fortuna.ical4j.util.MapTimeZoneCache
import java.io.StringReader
import java.io.StringWriter
import java.util.UUID

/**
 * Converts between iCalendar text (CalDAV payloads) and BatchEvent, the form the local calendar
 * provider is written from and read into.
 *
 * In a BatchEvent localId is the local calendar id and serverId the provider's event id; syncId
 * holds the resource href and etag its ETag.
 */
object DateValueHelper {
    private const val TAG = "DateValueHelper"

    private const val PROD_ID = "-//Dallanor//Aeolos Calendar//KO"

    /**
     * Listed in MAPPED_PROPERTIES, so on read it only fills completed and never lands in
     * extProperties; on write toVEvent emits it itself.
     */
    private const val X_COMPLETED = "X-DALLANOR-COMPLETED"
    private const val X_BACKUP_ALARM = "X-DALLANOR-BACKUP-ALARM"
    private const val X_INLINE_ATTACH = "X-DALLANOR-INLINE-ATTACH"

    /** Properties that BatchEvent keeps in its own fields; every other one goes to extProperties. */
    private val MAPPED_PROPERTIES = setOf(
            Property.UID, Property.SUMMARY, Property.LOCATION, Property.DESCRIPTION,
            Property.DTSTART, Property.DTEND, Property.DURATION, Property.CLASS, Property.STATUS,
            Property.TRANSP, Property.ORGANIZER, Property.ATTENDEE, Property.RRULE, Property.RDATE,
            Property.EXRULE, Property.EXDATE, Property.RECURRENCE_ID, Property.SEQUENCE,
            Property.DTSTAMP, X_COMPLETED
    )

    /**
     * ical4j setup, once at application start: an in-memory time zone cache (JCache is not
     * available on Android) and relaxed parsing for the payloads of other servers' clients.
     */
    fun init() {
        // ical4j reads the time zone cache class when it first sets up its zone registry, so this
        // has to be set before any calendar is parsed or any TimeZone is obtained.
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", MapTimeZoneCache::class.java.name)
        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_UNFOLDING, true)
        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_PARSING, true)
        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_VALIDATION, true)
        CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_OUTLOOK_COMPATIBILITY, true)
    }

    /** True when the property holds a DATE value (an all-day value) rather than a DATE-TIME. */
    fun isDateOnly(property: DateProperty?): Boolean =
            property?.date != null && property.date !is DateTime

    /** True when the DATE-TIME value is UTC or bound to a time zone (not floating). */
    fun hasTimeZone(property: DateProperty?): Boolean {
        // A DATE value or a missing property never counts as zoned, and neither does a floating
        // DATE-TIME, one that is neither UTC nor bound to a zone.
        if (property == null || isDateOnly(property)) return false
        return property.isUtc || property.timeZone != null
    }

    /**
     * Parses one CalDAV resource. Each master VEVENT becomes a BatchEvent with its
     * RECURRENCE-ID instances as exceptions; instances without a master stand alone.
     */
    fun parseEvents(context: Context, iCal: String?, calendarSource: CalendarMeta): MutableList<BatchEvent> {
        val result = mutableListOf<BatchEvent>()
        // A null or blank payload gives an empty list instead of a parse error; any other text
        // that fails to parse throws out of this method to the caller.
        if (iCal.isNullOrBlank()) return result

        // The text goes through ICalMisc.sanitizeReader before parsing, and the parsed calendar
        // passes through CalendarRuleTransformer and validation before any VEVENT is read from it.
        val calendar = CalendarBuilder().build(ICalMisc.sanitizeReader(StringReader(iCal)))
        CalendarRuleTransformer.transform(calendar)
        ICalMisc.validateCalendar(calendar)

        val vEvents = ComponentList<VEvent>(calendar.components.getComponents<VEvent>(Component.VEVENT))
        EventSanitizer.ensureUids(EventSanitizer.removeDefaultAlarms(vEvents))

        val masters = mutableListOf<BatchEvent>()
        val instances = mutableListOf<BatchEvent>()
        for (vEvent in vEvents) {
            val event = fromVEvent(context, vEvent, calendarSource)
            // An event without RECURRENCE-ID is a master; anything carrying one is an instance of
            // some master.
            if (event.recurrenceId == null) masters.add(event) else instances.add(event)
        }
        for (instance in instances) {
            // Matching is by UID only; with two masters of the same UID, each instance goes to the
            // first. A null UID matches a master whose UID is null too.
            val master = masters.firstOrNull { it.uid == instance.uid }
            if (master != null) {
                master.exceptions.add(instance)
            } else {
                LogWriter.warning(TAG, -1L, "exception without master event: ${instance.uid}")
                result.add(instance)
            }
        }
        for (master in masters) {
            // Set only after all instances are attached, so the count matches the list.
            master.exceptionsCount = master.exceptions.size
        }
        // Masters are put ahead of the orphan instances, so buildEvent, which takes element 0,
        // gets a master whenever the resource has one.
        result.addAll(0, masters)
        return result
    }

    /**
     * Mends what the provider can't store: events without DTSTART are dropped, an end before the
     * start (or an all-day end on the start day) is replaced by the default length, a DURATION
     * is turned into DTEND.
     */
    fun <T : BatchEvent> normalize(events: MutableList<T>) {
        // The iterator lets events without DTSTART be removed while the list is walked; a for loop
        // over the list would throw a ConcurrentModificationException.
        val iterator = events.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (event.dtStart == null) {
                LogWriter.warning(TAG, -1L, "event without DTSTART dropped: ${event.uid}")
                iterator.remove()
                continue
            }
            normalizeEvent(event)
            // Exceptions without DTSTART are dropped the same way, and the count is reset
            // afterwards so it stays equal to the list size.
            event.exceptions.removeAll { it.dtStart == null }
            event.exceptions.forEach { normalizeEvent(it) }
            event.exceptionsCount = event.exceptions.size
        }
    }

    private fun normalizeEvent(event: BatchEvent) {
        val dtStart = event.dtStart ?: return
        // allDay is recomputed from the DTSTART value type, so it always agrees with the start.
        event.allDay = isDateOnly(dtStart)
        val start = dtStart.date
        var dtEnd = event.dtEnd

        if (dtEnd == null && event.duration != null) {
            // The DURATION is added on the UTC timeline: a start at 09:00 with PT1H30M ends at
            // 10:30, and P1D adds exactly 24 hours, whatever the start zone's daylight saving
            // shifts.
            val end = event.duration!!.duration.let { amount ->
                val millis = java.time.ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(start.time),
                        java.time.ZoneOffset.UTC).plus(amount).toInstant().toEpochMilli()
                // An all-day end stays a DATE; a timed end takes the start's UTC flag or time
                // zone, so both dates are expressed alike.
                if (event.allDay) Date(millis) else DateTime(millis).also { dt ->
                    (start as? DateTime)?.let { if (it.isUtc) dt.isUtc = true else dt.timeZone = it.timeZone }
                }
            }
            dtEnd = DtEnd(end)
            event.dtEnd = dtEnd
            // The duration is cleared once DTEND exists, so an event never carries both.
            event.duration = null
        }

        if (dtEnd != null) {
            // An all-day end must be a DATE strictly after the start. DTEND on the start day
            // itself (an exclusive end of zero days) or a DATE-TIME end counts as invalid.
            val invalid = if (event.allDay) {
                !dtEnd.date.after(start) || dtEnd.date is DateTime
            } else {
                dtEnd.date.before(start)
            }
            if (invalid) {
                LogWriter.info(TAG, -1L, "invalid DTEND replaced: ${event.uid}")
                // All-day events get a one-day length; a timed event with an end before its start
                // loses its DTEND.
                event.dtEnd = if (event.allDay) DtEnd(Date(start.time + DateUtils.DAY_IN_MILLIS)) else null
            }
        } else if (event.allDay) {
            // An all-day event without any end gets one day, as DTEND is exclusive.
            event.dtEnd = DtEnd(Date(start.time + DateUtils.DAY_IN_MILLIS))
        }
    }

    /**
     * Returns the first parsed event, ready for the provider: calendar, event id, href, ETag and
     * calendar colour set on it and its exceptions. Null when nothing was parsed.
     */
    fun buildEvent(events: List<BatchEvent>, calendarId: Long, eventId: Long, href: String?,
                   etag: String?, color: Int): BatchEvent? {
        if (events.isEmpty()) return null
        // Only the first event is used; the rest are logged and ignored.
        if (events.size > 1) {
            LogWriter.warning(TAG, -1L, "${events.size} events in one resource, using the first: $href")
        }
        val event = events[0]
        event.localId = calendarId
        event.serverId = eventId
        event.syncId = href
        event.etag = etag
        event.color = color
        // Exceptions get the calendar, href, ETag and colour of the master but keep their own
        // serverId.
        for (exception in event.exceptions) {
            exception.localId = calendarId
            exception.syncId = href
            exception.etag = etag
            exception.color = color
        }
        return event
    }

    /** Writes the event with its exceptions as one VCALENDAR, the body of a CalDAV PUT. */
    fun toIcs(context: Context, event: BatchEvent, calendarMeta: CalendarMeta): ByteArray {
        // A missing UID is generated and stored back on the event, so a later upload of the same
        // event reuses it.
        val uid = event.uid ?: UUID.randomUUID().toString().also { event.uid = it }

        val calendar = Calendar()
        calendar.properties.add(ProdId(PROD_ID))
        calendar.properties.add(Version.VERSION_2_0)
        calendar.properties.add(CalScale.GREGORIAN)

        // Keyed by zone id and ordered by first use, so a zone that several dates share is written
        // once.
        val timeZones = linkedMapOf<String, TimeZone>()
        var earliest: Date? = event.dtStart?.date

        calendar.components.add(toVEvent(context, event, uid, calendarMeta, timeZones))
        for (exception in event.exceptions) {
            // Exceptions without RECURRENCE-ID are not written, as they could not be told apart
            // from the master.
            if (exception.recurrenceId == null) continue
            calendar.components.add(toVEvent(context, exception, uid, calendarMeta, timeZones))
            // Tracks the earliest start among the master and its exceptions for trimming the time
            // zone definitions.
            exception.dtStart?.date?.let { if (earliest == null || it.before(earliest)) earliest = it }
        }

        for (tz in timeZones.values) {
            val vTimeZone: VTimeZone = tz.vTimeZone
            // Inserting at index 0 puts each VTIMEZONE ahead of the VEVENTs; the zones themselves
            // end up in reverse order of first use. Without any start the full definition is
            // written.
            calendar.components.add(0, earliest?.let { ICalMisc.minifyTimeZone(vTimeZone, it) } ?: vTimeZone)
        }

        ICalMisc.validateCalendar(calendar)
        val writer = StringWriter()
        // Passing false turns off the outputter's own validation; validateCalendar was run just
        // above.
        CalendarOutputter(false).output(calendar, writer)
        return writer.toString().toByteArray(Charsets.UTF_8)
    }

    private fun organizerEmail(organizer: Organizer?): String? {
        val address = organizer?.calAddress ?: return null
        // For a mailto address the part after the scheme is the e-mail; for any other scheme the
        // EMAIL parameter is used, and null comes back when neither exists.
        return if (address.scheme.equals("mailto", ignoreCase = true)) {
            address.schemeSpecificPart
        } else {
            (organizer.getParameter<Email>("EMAIL"))?.value
        }
    }

    private fun fromVEvent(context: Context, vEvent: VEvent, calendarSource: CalendarMeta): BatchEvent {
        val event = BatchEvent()
        event.localId = calendarSource.id
        event.uid = vEvent.uid?.value
        event.summary = vEvent.summary?.value
        event.location = vEvent.location?.value
        event.description = vEvent.description?.value
        event.dtStart = vEvent.startDate
        event.dtEnd = vEvent.getProperty(Property.DTEND)
        event.duration = vEvent.getProperty(Property.DURATION)
        event.allDay = isDateOnly(event.dtStart)
        event.classification = vEvent.classification
        event.meetingStatus = vEvent.status
        // Any TRANSP value other than TRANSPARENT, and a missing TRANSP, make the event opaque.
        event.opaque = vEvent.transparency?.value != Transp.TRANSPARENT.value
        event.organizer = vEvent.organizer
        event.recurrenceId = vEvent.recurrenceId
        event.sequence = vEvent.sequence?.sequenceNo
        // Completed only when the property's trimmed value is exactly "1"; a missing property or
        // any other value means not completed.
        event.completed = vEvent.getProperty<Property>(X_COMPLETED)?.value?.trim() == "1"

        vEvent.getProperties<Attendee>(Property.ATTENDEE).forEach { event.attendees.add(it) }
        vEvent.getProperties<RRule>(Property.RRULE).forEach { event.rrules.add(it) }
        vEvent.getProperties<RDate>(Property.RDATE).forEach { event.rdates.add(it) }
        vEvent.getProperties<ExRule>(Property.EXRULE).forEach { event.exrules.add(it) }
        vEvent.getProperties<ExDate>(Property.EXDATE).forEach { event.exdates.add(it) }

        // Owner: the organizer is this account, or (no organizer) the calendar is the account's own.
        val organizer = organizerEmail(event.organizer)
        event.owner = if (organizer != null) {
            // For example, when the organizer's address equals the calendar owner's e-mail in any
            // case, the event is owned; when the calendar is shared and there is no organizer, it
            // is not.
            organizer.equals(calendarSource.ownerEmail, ignoreCase = true)
        } else {
            !calendarSource.isShared
        }

        // Another organizer's alarms are not this user's reminders: they are kept encoded, so
        // that an upload gives them back unchanged.
        if (event.owner == true) {
            event.alarms.addAll(vEvent.alarms)
        } else {
            vEvent.alarms.forEach { alarm ->
                // Kept as a one-component VCALENDAR, the form AlarmCodec.decodeAlarm parses
                val holder = Calendar().also {
                    it.properties.add(ProdId(PROD_ID))
                    it.properties.add(Version.VERSION_2_0)
                    it.components.add(alarm)
                }
                AlarmCodec.encodeAlarm(holder.toString())?.let { event.extProperties.add(it) }
            }
        }

        val attachHandler = AttachHandler.obtain(context)
        // Every property not kept in its own field is copied as it is, except ATTACH, which is
        // converted through AttachHandler. A failed conversion is logged and only that attachment
        // is dropped.
        for (property in vEvent.properties) {
            if (property.name in MAPPED_PROPERTIES) continue
            if (property is Attach) {
                try {
                    event.extProperties.add(attachHandler.toEventAttachment(calendarSource.id, property))
                } catch (e: Exception) {
                    LogWriter.warning(TAG, -1L, "ATTACH skipped", e)
                }
            } else {
                event.extProperties.add(property)
            }
        }
        return event
    }

    private fun collectTimeZone(property: DateProperty?, timeZones: MutableMap<String, TimeZone>) {
        // UTC and zone-less values add nothing. getOrPut keeps the first zone object seen for each
        // id.
        val tz = property?.timeZone ?: return
        if (property.isUtc) return
        timeZones.getOrPut(tz.id) { tz }
    }

    private fun collectTimeZone(property: net.fortuna.ical4j.model.property.DateListProperty,
                                timeZones: MutableMap<String, TimeZone>) {
        // Unlike the single-date overload, this one has no UTC check and takes any zone the date
        // list reports.
        val tz = property.timeZone ?: return
        timeZones.getOrPut(tz.id) { tz }
    }

    private fun toVEvent(context: Context, event: BatchEvent, uid: String, calendarMeta: CalendarMeta,
                         timeZones: MutableMap<String, TimeZone>): VEvent {
        // VEvent() would add a DTSTAMP of its own next to the one below
        val vEvent = VEvent(false)
        val properties = vEvent.properties
        properties.add(Uid(uid))
        // DTSTAMP is always the time of writing, not a stored value.
        properties.add(DtStamp())
        event.recurrenceId?.let { properties.add(it); collectTimeZone(it, timeZones) }
        event.sequence?.let { properties.add(Sequence(it)) }
        event.summary?.let { properties.add(Summary(it)) }
        // Empty location and description texts are left out, not written as empty properties.
        event.location?.let { if (it.isNotEmpty()) properties.add(Location(it)) }
        event.description?.let { if (it.isNotEmpty()) properties.add(Description(it)) }
        event.dtStart?.let { properties.add(it); collectTimeZone(it, timeZones) }
        val dtEnd = event.dtEnd
        if (dtEnd != null) {
            properties.add(dtEnd)
            collectTimeZone(dtEnd, timeZones)
        } else {
            event.duration?.let { properties.add(it) }
        }
        // PUBLIC is the iCalendar default for CLASS, so it is omitted; only other classes are
        // written.
        event.classification?.let { if (it.value != Clazz.PUBLIC.value) properties.add(it) }
        event.meetingStatus?.let { properties.add(it) }
        // OPAQUE is the default transparency, so TRANSP is written only for transparent events.
        if (!event.opaque) properties.add(Transp.TRANSPARENT)
        event.organizer?.let { properties.add(it) }
        properties.addAll(event.attendees)
        properties.addAll(event.rrules)
        event.rdates.forEach { properties.add(it); collectTimeZone(it, timeZones) }
        properties.addAll(event.exrules)
        event.exdates.forEach { properties.add(it); collectTimeZone(it, timeZones) }
        // Always written, with 0 or 1, so the server copy reflects an unticked state too.
        properties.add(AttachPropertyFactory.createCompletedProperty(if (event.completed == true) 1 else 0))

        val attachHandler = AttachHandler.obtain(context)
        val backupAlarms = mutableListOf<VAlarm>()
        for (property in event.extProperties) {
            when (property.name) {
                X_BACKUP_ALARM -> AlarmCodec.decodeAlarm(property.value)?.let { backupAlarms.add(it) }
                // Skipped because the line above already wrote this property; copying it too would
                // duplicate it.
                X_COMPLETED -> Unit
                // A local file: sent as a binary ATTACH
                X_INLINE_ATTACH -> try {
                    properties.add(attachHandler.loadBinaryProperty(property))
                } catch (e: Exception) {
                    LogWriter.warning(TAG, -1L, "inline attachment not readable: ${property.value}", e)
                }
                else -> properties.add(property)
            }
        }

        // getAlarms() gives a filtered copy of the components; the alarms go into the components themselves
        if (event.owner == true) {
            // An owned event sends its own alarms; otherwise only the alarms decoded from the kept
            // backup properties go back, unchanged from what the organizer sent. A null owner
            // counts as not owned.
            vEvent.components.addAll(event.alarms)
        } else {
            vEvent.components.addAll(backupAlarms)
        }
        LogWriter.verbose(TAG, -1L, "VEVENT ${calendarMeta.id}/$uid with ${vEvent.alarms.size} alarm(s)")
        return vEvent
    }
}
