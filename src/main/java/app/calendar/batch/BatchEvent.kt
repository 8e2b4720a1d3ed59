/*
 * Holds one iCalendar VEVENT as ical4j properties, alongside local sync fields, and converts it
 * into an app MpEvent. The caller fills the fields and lists. toEventData then reads them once and
 * resolves everything in one pass. That pass picks the end time from DTEND or DURATION, and the
 * alarms from the event's own VALARMs or from notification settings. It also resolves people
 * through an optional contact lookup and builds attachments from the extra properties.
 * toSeparatedString gives a text dump that nests recurrence exceptions recursively.
 */
package app.calendar.batch

import android.text.format.DateUtils
import app.calendar5.AttachmentData2
import app.calendar5.AttendeeStatus
import app.calendar5.EventAlarm
import app.calendar5.EventAttachment
import app.calendar5.EventAttendee
import app.calendar5.EventExDate
import app.calendar5.EventStatus
import app.calendar5.EventUser
import app.calendar5.LinkType
import app.calendar5.MpEvent
import app.calendar5.RecurrenceRule
import app.calendar5.Visibility
import app.support2.CalendarNotificationSettings
import app.calendar.sync2.DateParser
import calendar.AttachUtil
import contacts.photo.UserSnippet
import net.fortuna.ical4j.model.Parameter
import net.fortuna.ical4j.model.Property
import net.fortuna.ical4j.model.component.VAlarm
import net.fortuna.ical4j.model.parameter.Cn
import net.fortuna.ical4j.model.parameter.Email
import net.fortuna.ical4j.model.parameter.PartStat
import net.fortuna.ical4j.model.property.Attach
import net.fortuna.ical4j.model.property.Attendee
import net.fortuna.ical4j.model.property.Clazz
import net.fortuna.ical4j.model.property.Created
import net.fortuna.ical4j.model.property.DtEnd
import net.fortuna.ical4j.model.property.DtStart
import net.fortuna.ical4j.model.property.Duration
import net.fortuna.ical4j.model.property.ExDate
import net.fortuna.ical4j.model.property.ExRule
import net.fortuna.ical4j.model.property.LastModified
import net.fortuna.ical4j.model.property.Organizer
import net.fortuna.ical4j.model.property.RDate
import net.fortuna.ical4j.model.property.RRule
import net.fortuna.ical4j.model.property.RecurrenceId
import net.fortuna.ical4j.model.property.Status
import java.io.UnsupportedEncodingException
import java.net.URI
import java.net.URLDecoder

/**
 * Plain mutable holder with no validation. The list fields are appended to in place by whoever
 * fills the event. rrules and exrules are var, so the whole list can also be replaced.
 */
class BatchEvent {
    /**
     * Key that toEventData passes to calendarShared and to
     * CalendarNotificationSettings.reminderLists, and also copies into MpEvent.
     */
    var localId: Long = 0L

    /**
     * Copied unchanged into MpEvent.
     */
    var serverId: Long = 0
    /**
     *  VEVENT.SUMMARY
     */
    var summary: String? = null
    /**
     *  VEVENT.LOCATION
     */
    var location: String? = null
    /**
     * VEVENT.DESCRIPTION
     */
    var description: String? = null

    /**
     * Null becomes 0 in toEventData.
     */
    var color: Int? = null
    /**
     * VALUE=DATE
     */
    var allDay: Boolean = false

    /**
     * VEVENT.DTSTART
     */
    var dtStart: DtStart? = null

    /**
     * VEVENT.DTEND
     */
    var dtEnd: DtEnd? = null

    /**
     * CLASS
     */
    var classification: Clazz? = null

    /**
     * STATUS
     */
    var meetingStatus: Status? = null

    /**
     * Copied unchanged into MpEvent. A new event is opaque unless set otherwise.
     */
    var opaque: Boolean = true
    /**
     *  VEVENT.ORGANIZER
     */
    var organizer: Organizer? = null

    /**
     *  VEVENT.ATTENDEE
     */
    val attendees = mutableListOf<Attendee>()

    /**
     * VEVENT.VALARM
     */
    val alarms = mutableListOf<VAlarm>()

    /**
     * Read only when dtEnd is null. computeEndMillis parses its ISO-8601 text to get the end time.
     */
    var duration: Duration? = null
    /**
     * VEVENT.RRULE
     */
    var rrules: MutableList<RRule> = mutableListOf()
    /**
     * VEVENT.RDATE
     */
    val rdates = mutableListOf<RDate>()
    /**
     * VEVENT.EXRULE
     */
    var exrules: MutableList<ExRule> = mutableListOf()
    /**
     * VEVENT.EXDATE
     */
    val exdates = mutableListOf<ExDate>()

    /**
     * Kept apart from the exceptions list. toEventData tests only this count, so a filled
     * exceptions list with a count of 0 still reports no exceptions.
     */
    var exceptionsCount: Int = 0

    /**
     * recurrence exception
     */
    val exceptions = mutableListOf<BatchEvent>()
    /**
     * VEVENT.RECURRENCE-ID
     */
    var recurrenceId: RecurrenceId? = null

    /**
     * UID
     */
    var uid: String? = null

    /**
     * VEVENT.SEQUENCE
     */
    var sequence: Int? = null

    /**
     * syncId, etag, flag and createdTs are only printed by buildString here. MpEvent's creation
     * time comes from the CREATED property, not from createdTs.
     */
    var syncId: String? = null
    var etag: String? = null
    var flag: Int? =0
    /**
     * A null value is read as false in toEventData.
     */
    var completed: Boolean? = false
    /**
     * A null value is read as not owner in toEventData, so the reminders then come from
     * notification settings instead of VALARMs.
     */
    var owner: Boolean? = true
    var createdTs: Long? = 0L
    /**
     * Additional properties such as CREATED, LAST-MODIFIED, ATTACH and custom X- properties
     */
    val extProperties = mutableListOf<Property>()

    /**
     * Maps the VALARMs in list order through EventAlarm.fromVAlarm into a new list. An empty
     * alarms list gives an empty result.
     */
    fun getAlarmItems(): List<EventAlarm> {
        val result = mutableListOf<EventAlarm>()
        for (alarm in alarms) {
            result.add(EventAlarm.fromVAlarm(alarm))
        }
        return result
    }

    /**
     * Returns (email, common name, participation status) for every attendee that has an email.
     */
    fun getAttendeeInfos(): List<Triple<String, String, String>> {
        // Attendees keep their list order. Only those with no resolvable email are dropped.
        val result = mutableListOf<Triple<String, String, String>>()
        for (attendee in attendees) {
            val calAddress: URI = attendee.calAddress
            val email = if (calAddress.scheme.equals("mailto", ignoreCase = true)) {
                calAddress.schemeSpecificPart
            } else {
                (attendee.getParameter<Parameter>("EMAIL") as? Email)?.value
            }
            val cn = attendee.getParameter<Parameter>("CN") as? Cn
            val status = attendee.getParameter<Parameter>("PARTSTAT") as? PartStat
            // A missing CN or PARTSTAT becomes "" rather than dropping the attendee. An empty
            // email such as from "mailto:" still passes here and is filtered later by
            // buildAttendees.
            if (email != null) {
                result.add(Triple(email, cn?.value ?: "", status?.value ?: ""))
            }
        }
        return result
    }

    /**
     * Returns (email, common name) of the organizer.
     */
    fun getOrganizerInfo(): Pair<String, String> {
        // With no organizer, every safe call yields null, so the method returns ("", "").
        val calAddress: URI? = organizer?.calAddress
        val email = if (calAddress?.scheme.equals("mailto", ignoreCase = true)) {
            calAddress?.schemeSpecificPart
        } else {
            (organizer?.getParameter<Parameter>("EMAIL") as? Email)?.value
        }
        val cn = organizer?.getParameter<Parameter>("CN") as? Cn
        return Pair(email ?: "", cn?.value ?: "")
    }

    /**
     * The default separator puts each field on its own line. Pass another separator, such as ", ",
     * for a single-line form.
     */
    fun toSeparatedString(separator: String = ",\n"): String {
        return buildString(this, separator)
    }

    /**
     * Each list is printed as its size followed by one bracketed entry per element. Exceptions are
     * rendered by calling this method again with the same separator, so nested events appear
     * inside brackets.
     */
    private fun buildString(event: BatchEvent, separator: String): String {
        val buffer = StringBuffer()
        buffer.append("BatchEvent{")
        buffer.append("summary:").append(event.summary).append(separator)
                .append( "location:").append(event.location).append(separator)
                .append( "description:").append(event.description).append(separator)
                .append( "color:").append(event.color).append(separator)
                .append( "allDay:").append(event.allDay).append(separator)
                .append("dtStart:").append(event.dtStart).append(separator)
                .append("dtEnd:").append(event.dtEnd).append(separator)
                .append("classification:").append(event.classification).append(separator)
                .append("meetingStatus:").append(event.meetingStatus).append(separator)
                .append("opaque:").append(event.opaque).append(separator)
                .append("organizer:").append(event.organizer).append(separator)
        buffer.append("attendeeList:").append(event.attendees.size).append(separator)
        for (attendee in event.attendees) {
            buffer.append("[").append(attendee).append("]").append(separator)
        }
        buffer.append("alarmList:").append(event.alarms.size).append(separator)
        for (alarm in event.alarms) {
            buffer.append("[").append(alarm).append("]").append(separator)
        }
        buffer.append("duration:").append(event.duration).append(separator)
        buffer.append("rruleList:").append(event.rrules.size).append(separator)
        for (rrule in event.rrules) {
            buffer.append("[").append(rrule).append("]").append(separator)
        }
        buffer.append("rdateList:").append(event.rdates.size).append(separator)
        for (rdate in event.rdates) {
            buffer.append("[").append(rdate).append("]").append(separator)
        }
        buffer.append("exRuleList:").append(event.exrules.size).append(separator)
        for (exRule in event.exrules) {
            buffer.append("[").append(exRule).append("]").append(separator)
        }
        buffer.append("exDateList:").append(event.exdates.size).append(separator)
        for (exDate in event.exdates) {
            buffer.append("[").append(exDate).append("]").append(separator)
        }
        // Printed next to exceptionList's size because the two can differ.
        buffer.append("exceptionsCount(Optional):").append(event.exceptionsCount).append(separator)

        buffer.append("exceptionList:").append(event.exceptions.size).append(separator)
        for (exception in event.exceptions) {
            buffer.append("[").append(buildString(exception, separator)).append("]").append(separator)
        }
        // An absent RECURRENCE-ID prints as an empty value rather than "null", unlike the other
        // nullable fields.
        buffer.append("recurrenceId:").append(event.recurrenceId?.value ?: "").append(separator)
                .append("uid:").append(event.uid).append(separator)
                .append("sequence:").append(event.sequence).append(separator)
                .append("syncId:").append(event.syncId).append(separator)
                .append("etag:").append(event.etag).append(separator)
                .append("flag:").append(event.flag).append(separator)
                .append("completed:").append(event.completed).append(separator)
                .append("isOwner:").append(event.owner).append(separator)
                .append("createdTs:").append(event.createdTs).append(separator)
        buffer.append("extPropertyList:").append(event.extProperties.size).append(separator)
        for (property in event.extProperties) {
            buffer.append("[").append(property).append("]").append(separator)
        }
        buffer.append("}")
        return buffer.toString()
    }

    companion object {
        /**
         * Fallback end time for events without DTEND. For example, start 1,000 with allDay and no
         * duration gives 1,000 + 86,400,000 = 86,401,000.
         */
        private fun computeEndMillis(startMillis: Long, allDay: Boolean, duration: Duration?): Long {
            if (duration == null) {
                // one day for all-day events, one hour otherwise
                return startMillis + (if (allDay) DateUtils.DAY_IN_MILLIS else DateUtils.HOUR_IN_MILLIS)
            }

            // java.time.Duration.parse rejects the week form, so a trailing weeks count is
            // rewritten as days first. For example, "P2W" becomes "P14D", which is 1,209,600,000
            // ms. Text that Duration.parse still rejects throws DateTimeParseException.
            return startMillis + java.time.Duration.parse(duration.value.replace(Regex("(\\d+)W$")) { "${it.groupValues[1].toLong() * 7}D" }).toMillis()
        }

        /**
         * The owner's alarms come from the event's own VALARMs. For anyone else, the pair from
         * reminderLists(localId) is used: its second list for all-day events and its first list
         * for timed ones.
         */
        private fun collectAlarmItems(event: BatchEvent, isOwner: Boolean): List<EventAlarm> {
            if (isOwner) {
                return event.getAlarmItems()
            }
            val result = mutableListOf<EventAlarm>()
            val reminders = CalendarNotificationSettings.reminderLists(event.localId)
            if (event.allDay) {
                result.addAll(reminders.second)
            } else {
                result.addAll(reminders.first)
            }
            return result
        }

        /**
         * Works in two passes. Inline-attach X-properties come first, then ATTACH properties, each
         * in property order. Entries whose attach id is missing or at most -1 are skipped.
         */
        private fun buildAttachments(properties: List<Property>): List<EventAttachment> {
            val attachments = mutableListOf<EventAttachment>()

            val postFiles = properties.filter { it.name == "X-DALLANOR-INLINE-ATTACH" }
            for (post in postFiles) {
                val idValue = AttachUtil.getAttachId(post)
                val id = idValue ?: -1L
                // A missing id was mapped to -1 just above, so both absent and negative ids land
                // here. An id of 0 is kept.
                if (id <= -1L) {
                    continue
                }
                val serverId = AttachUtil.getFileName(post) ?: ""
                val size = AttachUtil.getFileSize(post) ?: -1L
                val mediaType = AttachUtil.getContentType(post) ?: ""
                // Keeps the raw property value and all its parameters with the id.
                val fileData = AttachmentData2.FilePathData(id, post.value, post.parameters)
                attachments.add(EventAttachment(serverId, size, mediaType, fileData))
            }

            // filterIsInstance picks the typed ATTACH properties only. Generic X- properties were
            // handled in the first pass.
            val attachFiles = properties.filterIsInstance<Attach>()
            for (attach in attachFiles) {
                val idValue = AttachUtil.getAttachId(attach)
                val id = idValue ?: -1L
                if (id <= -1L) {
                    continue
                }
                val type = AttachUtil.getAttachType(attach)
                // Only the DALLANOR_LINK name is URL-decoded as UTF-8. Other links keep the raw
                // file name.
                if (type == LinkType.DALLANOR_LINK) {
                    // The decode also turns '+' into a space, e.g. "a+b%20c.pdf" becomes "a b
                    // c.pdf". This call is where toEventData's UnsupportedEncodingException can
                    // come from.
                    val serverName = URLDecoder.decode(AttachUtil.getFileName(attach) ?: "", "UTF-8")
                    val sizeValue = AttachUtil.getFileSize(attach)
                    val size = sizeValue ?: -1L
                    val mediaType = AttachUtil.getContentType(attach) ?: ""
                    // This link data keeps only the id and URI. The HTTP branch below also carries
                    // the ATTACH parameters.
                    val fileData = AttachmentData2.CalendarLinkData(id, attach.uri.toString())
                    attachments.add(EventAttachment(serverName, size, mediaType, fileData))
                } else {
                    val name = AttachUtil.getFileName(attach) ?: ""
                    val sizeValue = AttachUtil.getFileSize(attach)
                    val size = sizeValue ?: -1L
                    val mediaType = AttachUtil.getContentType(attach) ?: ""
                    val data = AttachmentData2.HttpLinkData(id, attach.uri.toString(), attach.parameters)
                    attachments.add(EventAttachment(name, size, mediaType, data))
                }
            }

            return attachments
        }

        /**
         * Turns the (email, CN, PARTSTAT) triples into EventAttendee objects, in order.
         */
        private fun buildAttendees(
                attendees: List<Triple<String, String, String>>,
                lookup: ((String) -> UserSnippet?)?): List<EventAttendee> {
            val result = mutableListOf<EventAttendee>()
            for (item in attendees) {
                // Also skips emails that are empty or whitespace, which getAttendeeInfos lets
                // through.
                if (item.first.isBlank()) {
                    continue
                }

                // Built from the CN, the email and the status that AttendeeStatus.fromPartStat
                // maps from PARTSTAT. A missing PARTSTAT arrives here as "".
                val attendee = EventAttendee(item.second, item.first, "",
                        AttendeeStatus.fromPartStat(item.third))
                // A contact match overwrites the display name and photo. With no lookup, or no
                // match, the CN from the calendar data stays.
                lookup?.invoke(item.first)?.let {
                    attendee.displayname = it.displayName
                    attendee.photoUri = it.photoUri
                }
                result.add(attendee)
            }
            return result
        }

        /**
         * A blank organizer email gives an empty EventUser, and the lookup is not called.
         */
        private fun buildOrganizer(info: Pair<String, String>, lookup: ((String) -> UserSnippet?)?): EventUser {
            val organizer = if (info.first.isBlank()) {
                EventUser()
            } else {
                EventUser(info.second, info.first).apply {
                    lookup?.invoke(info.first)?.let {
                        this.displayname = it.displayName
                        this.photoUri = it.photoUri
                    }
                }
            }
            return organizer
        }

        /**
         * Finds the first property with the given name and uses its value as an email. If none
         * exists, clearIfMissing leaves the email unset; otherwise fallback is used. toEventData
         * passes the shared flag as clearIfMissing and the owner email as fallback. So a shared
         * calendar shows no creator or modifier when the property is absent, while an unshared one
         * shows the owner.
         */
        private fun buildNamedPerson(
                propertyName: String,
                properties: List<Property>,
                lookup: ((String) -> UserSnippet?)?,
                clearIfMissing: Boolean,
                fallback: String?): EventUser {
            val model = EventUser()
            // The elvis covers the whole if-expression, so fallback is used only when the property
            // is absent and clearIfMissing is false.
            val email = properties.firstOrNull { it.name == propertyName }?.value
                    ?: if (clearIfMissing) null else fallback
            email?.let {
                model.emailAddress = it
                lookup?.invoke(it)?.let { contact ->
                    model.displayname = contact.displayName
                    model.photoUri = contact.photoUri
                }
            }
            return model
        }

        /**
         * Runs the builders above once each and flattens nullable fields into defaults.
         * calendarShared is called exactly once, and its result feeds the creator and modifier
         * rules and MpEvent.
         */
        @Throws(UnsupportedEncodingException::class)
        fun toEventData(
                event: BatchEvent,
                ownerEmail: String,
                calendarShared: (Long) -> Boolean,
                lookup: ((String) -> UserSnippet?)?): MpEvent {
            // LAST-MODIFIED and CREATED are looked up by ical4j type among extProperties and
            // parsed with DateParser's ZULU2 format. When a property is absent, the result falls
            // back to 0 below.
            val lastModified = event.extProperties.firstOrNull { it is LastModified }?.value?.let {
                DateParser.parse(it, DateParser.Format.ZULU2)
            }?.millis
            val creation = event.extProperties.firstOrNull { it is Created }?.value?.let {
                DateParser.parse(it, DateParser.Format.ZULU2)
            }?.millis
            val attachments = buildAttachments(event.extProperties)
            val shared = calendarShared(event.localId)
            val creator = buildNamedPerson("X-DALLANOR-CREATOR", event.extProperties,
                    lookup, shared, ownerEmail)
            val modifier = buildNamedPerson("X-DALLANOR-MODIFIER", event.extProperties,
                    lookup, shared, ownerEmail)
            val organizer = buildOrganizer(event.getOrganizerInfo(), lookup)
            val attendees = buildAttendees(event.getAttendeeInfos(), lookup)

            // An event without DTSTART starts at 0. That 0 also becomes the base for a computed
            // end time.
            val startTime = event.dtStart?.date?.time ?: 0L
            val ownerFlag = event.owner ?: false
            val alarms = collectAlarmItems(event, ownerFlag)
            val color = event.color ?: 0
            val title = event.summary ?: ""
            val location = event.location ?: ""
            val description = event.description ?: ""
            // DTEND takes precedence. Only when it is absent is the end computed from the start,
            // allDay and DURATION.
            val endTime = event.dtEnd?.date?.time ?: computeEndMillis(startTime, event.allDay, event.duration)
            val completed = event.completed ?: false
            // Stays null for events that are not recurrence exceptions.
            val originalTime = event.recurrenceId?.date?.time
            val lastModifiedTimestamp = lastModified ?: 0L
            val creationTimestamp = creation ?: 0L
            val visibility = Visibility.fromClazz(event.classification)
            val meetingState = EventStatus.fromICalStatus(event.meetingStatus)
            // Only the first RRULE and the first EXDATE reach MpEvent. Later ones are not read,
            // and an absent one becomes an empty string.
            val rrule = RecurrenceRule(event.rrules.getOrNull(0)?.value ?: "")
            val exdate = EventExDate(event.exdates.getOrNull(0)?.value ?: "")
            // Taken from exceptionsCount, not from the exceptions list.
            val exceptions = event.exceptionsCount > 0
            // The argument order must match MpEvent's constructor. The third argument is always an
            // empty string here.
            return MpEvent(event.localId, event.serverId, "", color, title, location, description,
                    event.allDay, startTime, endTime, completed, originalTime, lastModifiedTimestamp,
                    creationTimestamp, visibility, meetingState, rrule, exdate, event.opaque,
                    alarms, organizer, attendees, creator, modifier, ownerFlag, attachments, shared, exceptions)
        }
    }
}
