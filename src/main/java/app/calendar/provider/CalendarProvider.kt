/*
 * Creates, updates, deletes and reads local-account calendars in the Android Calendar Provider for
 * one account name, and seeds that account's rows in the Colors table. Reads go through readUri
 * and writes through writeUri, and both are built lazily from the Calendars content URI.
 * insertCalendar first makes sure default colours exist and then writes a full row. updateCalendar
 * writes only the fields set on its CalendarUpdate. queryCalendars turns cursor rows into the
 * private MpCalendarImpl by column position. Two boolean settings, default alarm and shared, are
 * stored as 1 or 0 in CAL_SYNC1 and CAL_SYNC2 and read back from them.
 */
package app.calendar.provider

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import app.calendar3.EventUriBuilder
import app.calendar5.EventLike
import app.log.LogWriter
import app.support2.ColorParser
import calendar.model2.CalendarInsert
import calendar.model2.CalendarUpdate
import com.dallanor.aeolos2.R

internal class CalendarProvider(private val context: Context, val accountName: String) {

    /**
     * Used only for queries; differs from writeUri only in the false flag passed to
     * appendAccountParams.
     */
    private val readUri by lazy {
        EventUriBuilder.appendAccountParams(CalendarContract.Calendars.CONTENT_URI, accountName, false)
    }

    /**
     * Every insert, update and delete of a calendar goes through this URI, built with the flag set
     * to true.
     */
    private val writeUri by lazy {
        EventUriBuilder.appendAccountParams(CalendarContract.Calendars.CONTENT_URI, accountName, true)
    }

    /**
     * Runs only when the account has no colour rows yet, so repeated calendar inserts do not
     * duplicate the palette.
     */
    private fun insertDefaultColors(accountName: String) {
        if (hasCalendarColors(accountName)) {
            return
        }

        val defaultColors = context.resources.getIntArray(R.array.defaultCalendarColors)
        val contentValues = ArrayList<ContentValues>()

        // Each palette entry gives two rows sharing the index as COLOR_KEY: COLOR_TYPE 0
        // (TYPE_CALENDAR) and 1 (TYPE_EVENT). Example: a three-colour array gives six rows with
        // keys "0", "1" and "2".
        for (index in defaultColors.indices) {
            val color = defaultColors[index]
            val colorIndex = index.toString()
            val colorValue = buildColorValues(accountName, 0, colorIndex, color)
            val accentColorValue = buildColorValues(accountName, 1, colorIndex, color)
            contentValues.add(colorValue)
            contentValues.add(accentColorValue)
        }

        // All rows go in one bulkInsert call, using the Colors URI with the same account
        // parameters and write flag as writeUri.
        context.contentResolver.bulkInsert(
            EventUriBuilder.appendAccountParams(CalendarContract.Colors.CONTENT_URI, accountName, true),
            contentValues.toTypedArray()
        )
    }

    /**
     * Every colour row is tagged with the local account type, which matches the selection
     * hasCalendarColors queries by.
     */
    private fun buildColorValues(accountName: String, colorType: Int, colorKey: String, color: Int): ContentValues {
        val values = ContentValues()
        values.put(CalendarContract.Colors.ACCOUNT_NAME, accountName)
        values.put(CalendarContract.Colors.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        values.put(CalendarContract.Colors.COLOR_TYPE, colorType)
        values.put(CalendarContract.Colors.COLOR_KEY, colorKey)
        values.put(CalendarContract.Colors.COLOR, color)
        return values
    }

    /**
     * Builds the complete row for a new calendar. NAME and OWNER_ACCOUNT both take the provider's
     * accountName, and queryCalendars later filters on OWNER_ACCOUNT. _SYNC_ID holds the caller's
     * referenceUri.
     */
    private fun buildCalendarValues(calendarParams: CalendarInsert): ContentValues {
        val values = ContentValues()
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
        values.put(CalendarContract.Calendars.NAME, accountName)
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarParams.displayName)
        values.put(CalendarContract.Calendars._SYNC_ID, calendarParams.referenceUri)
        // The colour string is turned into an int by ColorParser.parseColorOr; its behaviour on
        // bad input is whatever that helper defines.
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, ColorParser.parseColorOr(calendarParams.color))
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_ROOT)
        values.put(CalendarContract.Calendars.VISIBLE, 1)
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
        values.put(CalendarContract.Calendars.IS_PRIMARY, 0)
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
        values.put(CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE, 1)
        values.put(CalendarContract.Calendars.ALLOWED_REMINDERS, "1")
        values.put(CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES, "0")
        // Flags are stored as integers; queryCalendars reads these columns back as sync1 and
        // sync2.
        values.put(CALENDAR_SYNC1, if (calendarParams.defaultAlarmEnabled) 1 else 0)
        values.put(CALENDAR_SYNC2, if (calendarParams.isShared) 1 else 0)
        return values
    }

    /**
     * Builds a partial row: each null field is left out, so its column keeps its stored value. If
     * every field is null, the result is an empty ContentValues.
     */
    private fun buildUpdateValues(updateParams: CalendarUpdate): ContentValues {
        val values = ContentValues()

        updateParams.displayName?.also {
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, it)
        }

        // An empty colour string counts as unset, like null, so it never reaches the parser.
        updateParams.color?.takeIf { it.isNotEmpty() }?.also {
            values.put(CalendarContract.Calendars.CALENDAR_COLOR, ColorParser.parseColorOr(it))
        }

        updateParams.visible?.also {
            values.put(CalendarContract.Calendars.VISIBLE, if (it) 1 else 0)
        }

        updateParams.defaultAlarmEnabled?.also {
            values.put(CALENDAR_SYNC1, if (it) 1 else 0)
        }

        updateParams.isShared?.also {
            values.put(CALENDAR_SYNC2, if (it) 1 else 0)
        }

        return values
    }

    /**
     * Returns true as soon as the cursor has a first row, so one matching colour row is enough. A
     * null cursor yields false, and then the palette gets inserted.
     */
    private fun hasCalendarColors(accountName: String): Boolean {
        return context.contentResolver.query(
            CalendarContract.Colors.CONTENT_URI, null, QUERY_COLOR_COUNT, arrayOf(
                accountName, CalendarContract.ACCOUNT_TYPE_LOCAL
            ), null
        )?.use { cursor -> cursor.moveToFirst() } ?: false
    }

    /**
     * There is no selection, so every calendar row that the account-qualified URI covers is
     * deleted; returns the provider's deleted-row count.
     */
    fun deleteAllCalendars(): Int {
        return context.contentResolver.delete(writeUri, null, null)
    }

    /**
     * Targets one row by appending the id to writeUri; returns 0 when nothing matched.
     */
    fun deleteCalendar(id: Long): Int {
        val uri = ContentUris.withAppendedId(writeUri, id)
        return context.contentResolver.delete(uri, null, null)
    }

    /**
     * Colours are seeded before the calendar row is written. A null insert result throws
     * IllegalArgumentException. The new id is parsed from the last URI segment, and a URI without
     * segments gives -1.
     */
    fun insertCalendar(param: CalendarInsert): Long {
        insertDefaultColors(accountName)
        val values = buildCalendarValues(param)
        val resultUri = context.contentResolver.insert(writeUri, values) ?: throw IllegalArgumentException()
        return resultUri.lastPathSegment?.toLong() ?: -1
    }

    /**
     * Sorts ids descending and appends "LIMIT 1" to the sort order, so only the highest _ID is
     * read. Returns 0 when there are no calendars, and -1 when the cursor is null or the query
     * throws.
     */
    fun queryLastCalendarId(): Long {
        return try {
            context.contentResolver.query(
                this.readUri,
                arrayOf(CalendarContract.Calendars._ID),
                null, null,
                CalendarContract.Calendars._ID + " DESC LIMIT 1"
            )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0 } ?: -1
        } catch (throwable: Exception) {
            LogWriter.error("MpCalendarProvider", -1L, "calendar query. unexpected", throwable)
            -1
        }
    }

    /**
     * Null and empty id lists both return an empty list without querying. Example: ids [3, 7] give
     * the selection "(_id IN ( 3, 7 )) AND (ownerAccount = ?)" with accountName as the argument.
     */
    fun queryCalendars(calendarIds: List<Long>?): List<EventLike> {
        @Suppress("NAME_SHADOWING")
        val calendarIds = calendarIds ?: emptyList()
        if (calendarIds.isEmpty()) return emptyList()
        val results = mutableListOf<EventLike>()
        val selection =
            "(" + CalendarContract.Calendars._ID + " IN ( ${calendarIds.joinToString().trim()} )) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?)"
        val selectionArgs = arrayOf(accountName)
        // Any exception is logged and swallowed, so rows already read before the failure are still
        // returned.
        try {
            context.contentResolver.query(
                readUri,
                MpCalendarImpl.projection,
                selection,
                selectionArgs,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // Cursor indices 0 to 13 depend on the order of MpCalendarImpl.projection;
                        // reordering either one breaks this mapping.
                        results += MpCalendarImpl(
                            id = cursor.getInt(0),
                            accountName = cursor.getString(1),
                            accountType = cursor.getString(2),
                            ownerName = cursor.getString(3),
                            name = cursor.getString(4),
                            displayName = cursor.getString(5),
                            syncId = cursor.getString(6),
                            color = cursor.getInt(7),
                            visible = cursor.getInt(8),
                            syncEvent = cursor.getInt(9),
                            isPrimary = cursor.getInt(10),
                            accessLevel = cursor.getInt(11),
                            sync1 = if (cursor.isNull(12)) 0 else cursor.getInt(12),
                            sync2 = if (cursor.isNull(13)) 0 else cursor.getInt(13)
                        )
                    } while (cursor.moveToNext())
                }
            }
        } catch (throwable: Exception) {
            LogWriter.error("MpCalendarProvider", -1L, "calendar query. unexpected", throwable)
        }

        return results
    }

    /**
     * Only the columns buildUpdateValues included are changed, on the row whose id is
     * param.calendarId; returns the number of updated rows.
     */
    fun updateCalendar(param: CalendarUpdate): Int {
        val values = buildUpdateValues(param)
        val uri = ContentUris.withAppendedId(writeUri, param.calendarId)
        return context.contentResolver.update(uri, values, null, null)
    }

    /**
     * A calendar row as read by queryCalendars, exposed through EventLike with the display name as
     * title and the owner account as ownerEmail.
     */
    private data class MpCalendarImpl(
        override val id: Int,
        val accountName: String,
        val accountType: String,
        val ownerName: String,
        val name: String,
        val displayName: String,
        val syncId: String,
        override var color: Int,
        var visible: Int,
        var syncEvent: Int,
        var isPrimary: Int,
        val accessLevel: Int,
        val sync1: Int,
        val sync2: Int
    ) : EventLike {
        override val title: String get() = displayName
        override val ownerEmail: String get() = ownerName

        companion object {

            /**
             * Column order fixes the indices that queryCalendars reads by position.
             */
            val projection = arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.ACCOUNT_TYPE,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars._SYNC_ID,
                CalendarContract.Calendars.CALENDAR_COLOR,
                CalendarContract.Calendars.VISIBLE,
                CalendarContract.Calendars.SYNC_EVENTS,
                CalendarContract.Calendars.IS_PRIMARY,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CALENDAR_SYNC1,
                CALENDAR_SYNC2
            )
        }
    }

    companion object {

        /**
         * Selection for the colour rows of one account name and the local account type, with both
         * values passed as arguments.
         */
        private const val QUERY_COLOR_COUNT = "${CalendarContract.Colors.ACCOUNT_NAME}=? AND ${CalendarContract.Colors.ACCOUNT_TYPE}=?"

        /**
         * Aliases for the provider sync columns that hold the default-alarm and shared flags.
         */
        private const val CALENDAR_SYNC1 = CalendarContract.Calendars.CAL_SYNC1
        private const val CALENDAR_SYNC2 = CalendarContract.Calendars.CAL_SYNC2

    }

}
