package app.calendar2

import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract.Instances
import app.calendar3.EventUriBuilder
import app.calendar5.EventData
import calendar.model.ViewType

/**
 * Reads event instances of one account from the calendar provider's Instances table, for a range
 * of Julian days, optionally only those matching a search text, and adds them to a collector.
 */
object EventQueryRunner {

    /**
     * What to read and where to put it: [startDate] days from the Julian day [earliestStart], of
     * the calendars in [calendarIds] (comma-separated ids); results are appended to [events].
     */
    class EventCollector(
        val platform: String,
        val startDate: Int,
        val events: MutableList<EventData>,
        val earliestStart: Int,
        val viewType: ViewType,
        val searchText: String?,
        val calendarIds: String,
    )

    /** Whether a task event is done; kept in the event's sync_data3 as "1". */
    const val COMPLETED_COLUMN = "sync_data3"

    private val PROJECTION = arrayOf(
        Instances.EVENT_ID,
        Instances.BEGIN,
        Instances.END,
        Instances.ALL_DAY,
        Instances.TITLE,
        Instances.EVENT_LOCATION,
        Instances.DESCRIPTION,
        Instances.CALENDAR_ID,
        Instances.CALENDAR_DISPLAY_NAME,
        Instances.DISPLAY_COLOR,
        COMPLETED_COLUMN,
    )

    fun queryEventsWith(context: Context, accountName: String, collector: EventCollector) {
        if (collector.calendarIds.isBlank()) return
        val endDay = collector.earliestStart + maxOf(collector.startDate, 1) - 1
        val uri = EventUriBuilder.buildViewUri(
            accountName, collector.viewType, collector.earliestStart, endDay, collector.searchText)
        // The ids are numbers joined by the caller, so they are put into the selection as they are.
        val selection = "${Instances.CALENDAR_ID} IN (${collector.calendarIds})"
        context.contentResolver.query(uri, PROJECTION, selection, null,
            "${Instances.BEGIN} ASC, ${Instances.END} DESC")?.use { cursor ->
            while (cursor.moveToNext()) {
                collector.events.add(readSnippet(cursor))
            }
        }
    }

    private fun readSnippet(c: Cursor): EventSnippetImpl = EventSnippetImpl(
        calendarId = c.getLong(7),
        eventId = c.getLong(0),
        calendarDisplayName = c.getString(8) ?: "",
        color = c.getInt(9),
        _title = c.getString(4) ?: "",
        _location = c.getString(5) ?: "",
        _description = c.getString(6) ?: "",
        isAllDay = c.getInt(3) != 0,
        begin = c.getLong(1),
        end = c.getLong(2),
        isCompleted = c.getString(10) == "1",
    )
}
