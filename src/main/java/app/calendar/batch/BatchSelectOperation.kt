/*
 * Loads one calendar event for an account from the provider into a BatchEvent, adding its
 * attendees, reminders and extended properties from the event's sub-rows. When exceptions are
 * enabled, it also reads each exception instance the same way. Cancelled exceptions become EXDATE
 * properties on the master event, and the others are attached as exception events. Every entity
 * iterator is closed in a finally block. Failures are logged rather than thrown, so the caller may
 * receive a partly filled event.
 */
package app.calendar.batch

import android.content.ContentProviderClient
import app.calendar3.ContentValuesCleaner
import app.log.LogWriter
import calendar.DateValueHelper
import net.fortuna.ical4j.model.DateList
import net.fortuna.ical4j.model.parameter.Value
import net.fortuna.ical4j.model.property.ExDate
import net.fortuna.ical4j.model.property.Status
import android.provider.CalendarContract

class BatchSelectOperation(
    private val accountName: String,
    private val provider: ContentProviderClient
) {

    /**
     * Returns an empty BatchEvent when no row matches, and null when the master or any loaded
     * exception lacks a positive server id.
     */
    fun queryEvent(id: Long, exceptionEnabled: Boolean): BatchEvent? {
        LogWriter.verbose(TAG, -1L, "query event: $id")
        // This iterator is closed in the outer finally on every path, including the early null
        // returns.
        val entities = EventFactory.queryEventEntities(id, accountName, provider)
        val event = BatchEvent()

        try {
            if (entities.hasNext()) {
                val entity = entities.next()
                EventFactory.applyEventValues(event, ContentValuesCleaner.removeEmptyStrings(entity.entityValues))

                // A server id of zero or below means no usable event, so null is returned; the
                // finally still closes the entities.
                if (event.serverId > 0L) {
                    LogWriter.verbose(TAG, -1L, "event found: ${event.serverId}")
                } else {
                    return null
                }

                for (subValue in entity.subValues) {
                    val values = ContentValuesCleaner.removeEmptyStrings(subValue.values)
                    val uri = subValue.uri
                    // Sub-rows under any other URI are skipped without error.
                    when (uri) {
                        CalendarContract.Attendees.CONTENT_URI ->
                            EventFactory.addAttendee(event, values)
                        CalendarContract.Reminders.CONTENT_URI ->
                            EventFactory.addAlarm(event, accountName, values)
                        CalendarContract.ExtendedProperties.CONTENT_URI ->
                            EventFactory.addExtendedProperty(event, values)
                    }
                }

                // With exceptions enabled they are loaded fully; otherwise only their number is
                // fetched at the else branch.
                if (exceptionEnabled) {
                    val exceptions = EventFactory.queryExceptionEntities(id, accountName, provider)
                    try {
                        while (exceptions.hasNext()) {
                            val exceptionEntity = exceptions.next()
                            val exceptionEvent = BatchEvent()
                            EventFactory.applyEventValues(exceptionEvent, ContentValuesCleaner.removeEmptyStrings(exceptionEntity.entityValues))

                            if (exceptionEvent.serverId > 0L) {
                                LogWriter.verbose(TAG, -1L, "exception found: ${exceptionEvent.serverId}")
                            } else {
                                // One exception without a server id discards the whole result, not
                                // only that exception.
                                return null
                            }

                            for (subValue in exceptionEntity.subValues) {
                                val values = ContentValuesCleaner.removeEmptyStrings(subValue.values)
                                val uri = subValue.uri
                                when (uri) {
                                    CalendarContract.Attendees.CONTENT_URI ->
                                        EventFactory.addAttendee(exceptionEvent, values)
                                    CalendarContract.Reminders.CONTENT_URI ->
                                        EventFactory.addAlarm(exceptionEvent, accountName, values)
                                    CalendarContract.ExtendedProperties.CONTENT_URI ->
                                        EventFactory.addExtendedProperty(exceptionEvent, values)
                                }
                            }

                            // The recurrence id names the master instance this exception replaces.
                            // If it is null, the resulting exception is caught below and the count
                            // is not set here.
                            val originalId = exceptionEvent.recurrenceId!!
                            // A cancelled exception becomes an EXDATE on the master event
                            if (exceptionEvent.meetingStatus == Status.VEVENT_CANCELLED) {
                                val isDateOnly = DateValueHelper.isDateOnly(originalId)
                                // An all-day original instance yields a DATE list, and any other
                                // yields DATE-TIME.
                                val type = if (isDateOnly) Value.DATE else Value.DATE_TIME
                                val exDate = DateList(type, originalId.timeZone)
                                exDate.add(originalId.date)

                                val dateProperty = ExDate(exDate)
                                // The UTC flag or zone is set only when the original value carries
                                // zone information; a floating time gets neither.
                                if (DateValueHelper.hasTimeZone(originalId)) {
                                    if (originalId.isUtc) {
                                        dateProperty.setUtc(true)
                                    } else {
                                        dateProperty.setTimeZone(originalId.timeZone)
                                    }
                                }
                                event.exdates.add(dateProperty)
                            } else {
                                // Kept exceptions take the master's organizer.
                                exceptionEvent.organizer = event.organizer
                                event.exceptions.add(exceptionEvent)
                            }
                        }
                        // Only kept exceptions are counted: three exceptions with one cancelled
                        // give a count of 2.
                        event.exceptionsCount = event.exceptions.size
                    } catch (e: Exception) {
                        LogWriter.errorWithThrowable(TAG, -1L, "exception failure.", e)
                    } finally {
                        exceptions.close()
                    }
                } else {
                    event.exceptionsCount = EventFactory.countExceptions(id, accountName, provider)
                }

                LogWriter.verbose(TAG, -1L, "event[$id] has ${event.exceptionsCount} exception(s)")
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1L, "event failure.", e)
        } finally {
            entities.close()
        }

        return event
    }

    companion object {
        private const val TAG = "BatchSelectOperation"
    }

}
