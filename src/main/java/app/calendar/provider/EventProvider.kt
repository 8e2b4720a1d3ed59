/*
 * Reads and writes calendar events for one account through the platform calendar provider.
 * findEvents and the three update methods each open their own provider client from
 * CalendarRegistry and close or release it in a finally block. They log exceptions instead of
 * throwing, so a failure shows only as an empty or partial list or a zero count. queryEvents
 * instead resolves a day range from the command and fills a list through EventQueryRunner,
 * returning an empty list on any error. The update URIs carry the account name through
 * EventUriBuilder.
 */
package app.calendar.provider

import android.content.ContentProviderClient
import android.content.ContentValues
import android.content.Context
import android.os.Build
import app.calendar.CalendarRegistry
import android.provider.CalendarContract
import app.calendar2.EventQueryRunner
import app.calendar3.DateTimeUtils
import app.calendar3.EventUriBuilder
import app.calendar5.EventData
import app.calendar5.EventIdentity
import app.calendar5.MpIntervalDays
import app.log.LogWriter
import app.support2.ColorParser
import calendar.model2.CalendarCommand

class EventProvider(private val context: Context, private val accountName: String) {

    // Without an end time the range falls back to a three-month span from the start
    private fun CalendarCommand.InstanceSelect.resolveRange(): MpIntervalDays {
        val end = endMillis
        return if (end != null) DateTimeUtils.dayRange(startMillis, end) else DateTimeUtils.monthSpan(startMillis, 3)
    }

    /**
     * Collects the id, source id and sync_data1 of matching events in calendarId, dropping null
     * reference URIs before the selection is built. On any failure the error is logged and the
     * list built so far is returned, which may be empty or partial.
     */
    fun findEvents(calendarId: Long, referenceUris: List<String?>): List<EventIdentity> {
        val result = mutableListOf<EventIdentity>()
        val provider: ContentProviderClient

        // Client creation sits outside the close/release block because there is nothing to release
        // when it fails.
        try {
            provider = CalendarRegistry.instance.createProviderClient()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to find events", e)
            return result
        }
        // The outer try also catches failures thrown by the query, the cursor loop or close
        // itself, while the inner finally guarantees the release.
        try {
            try {
                val cursor = provider.query(
                    CalendarContract.Events.CONTENT_URI,
                    EventIdentity.projection,
                    EventIdentity.buildSelection(referenceUris.filterNotNull()),
                    EventIdentity.buildSelectionArgs(calendarId), null
                )
                // A null cursor leaves the result empty. use closes the cursor before the client
                // is released.
                cursor?.use { c ->
                    if (c.moveToFirst()) {
                        do {
                            // Indexes 0 to 2 assume EventIdentity.projection lists the id, source
                            // id and sync data columns in that order.
                            val eventId = c.getLong(0)
                            val sourceId = c.getString(1)
                            val syncData1 = c.getString(2)

                            result.add(EventIdentity(eventId, sourceId, syncData1))
                        } while (c.moveToNext())
                    }
                }
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to find events", e)
        }
        return result
    }

    /**
     * Returns an empty list without querying when calendarIds is null or empty. Otherwise the
     * collector appends into events. Any exception discards whatever was collected and yields an
     * empty list.
     */
    fun queryEvents(param: CalendarCommand.InstanceSelect): List<EventData> {
        val targetIds = param.calendarIds
        if (targetIds.isNullOrEmpty()) return emptyList()

        val viewType = param.viewType
        // resolveRange supplies both the day interval and the start millis from which the earliest
        // Julian day is derived.
        val (days, startMillis) = param.resolveRange()
        val earliestStart = with(DateTimeUtils) { startMillis.julianDay() }

        val events = mutableListOf<EventData>()

        try {
            // The ids are joined into one string with joinToString's default ", " separator, so
            // [3, 7] becomes "3, 7".
            val collector = EventQueryRunner.EventCollector(
                platform = accountName,
                startDate = days,
                events = events,
                earliestStart = earliestStart,
                viewType = viewType,
                searchText = param.searchKeyword,
                calendarIds = targetIds.joinToString()
            )
            EventQueryRunner.queryEventsWith(context, accountName, collector)
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L,
                "$accountName: event query unexpected", e)
            return emptyList()
        }
        return events
    }

    /**
     * Sets eventColor on every event row of calendarId, not on the calendar row itself. It returns
     * the provider's updated-row count, or 0 when the client cannot be created or the update
     * throws.
     */
    fun updateCalendarColor(calendarId: Long, hexColor: String): Int {
        val v = ContentValues().apply {
            put("eventColor", ColorParser.parseColorOr(hexColor))
        }
        val uri = EventUriBuilder.appendAccountParams(CalendarContract.Events.CONTENT_URI, accountName, true)
        var count = 0
        val provider: ContentProviderClient
        try {
            provider = CalendarRegistry.instance.createProviderClient()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to update color", e)
            return count
        }
        try {
            try {
                count = provider.update(uri, v, "calendar_id=?", arrayOf(calendarId.toString()))
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to update color", e)
        }
        return count
    }

    /**
     * Stores flag in sync_data2 of the single event whose _id is eventId. It returns the
     * affected-row count, or 0 on failure.
     */
    fun updateEventFlag(eventId: Long, flag: Int): Int {
        val v = ContentValues().apply {
            put("sync_data2", flag)
        }
        val uri = EventUriBuilder.appendAccountParams(CalendarContract.Events.CONTENT_URI, accountName, true)
        var count = 0
        val provider: ContentProviderClient
        try {
            provider = CalendarRegistry.instance.createProviderClient()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to update flag", e)
            return count
        }
        try {
            try {
                count = provider.update(uri, v, "_id=?", arrayOf(eventId.toString()))
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to update flag", e)
        }
        return count
    }

    /**
     * Writes eTag to sync_data1 and clears sync_data2 and dirty in one update. This resets any
     * flag set by updateEventFlag and marks the row as no longer locally modified.
     */
    fun updateSyncState(eventId: Long, eTag: String): Int {
        val v = ContentValues().apply {
            put("sync_data1", eTag)
            put("sync_data2", 0)
            put("dirty", 0)
        }

        val uri = EventUriBuilder.appendAccountParams(CalendarContract.Events.CONTENT_URI, accountName, true)
        var count = 0
        val provider: ContentProviderClient
        try {
            provider = CalendarRegistry.instance.createProviderClient()
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to update local sync state", e)
            return count
        }
        try {
            try {
                count = provider.update(uri, v, "_id=?", arrayOf(eventId.toString()))
            } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) provider.close() else provider.release()
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable("MpEventProvider", -1L, "failed to update local sync state", e)
        }
        return count
    }

    companion object
}
