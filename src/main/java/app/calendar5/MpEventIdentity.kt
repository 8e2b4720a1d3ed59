/*
 * Identifies a synced event by its row id, reference URI and etag, and builds the Events query
 * that finds rows by reference URI within one calendar.
 */
package app.calendar5

import android.provider.CalendarContract.Events

data class MpEventIdentity(val eventId: Long, val referenceUri: String, val etag: String) {
    companion object {
        val projection = arrayOf(
            Events._ID,
            Events._SYNC_ID,
            Events.SYNC_DATA1
        )

        /**
         * The single ? is filled by buildSelectionArgs, so both must be used together. For
         * example, [a, b'c] gives IN ('a','b''c').
         */
        fun buildSelection(referenceUris: List<String>): String {
            // single quotes are doubled so each value stays inside its SQL string literal
            val uris = referenceUris.joinToString(prefix = "'", separator = "','", postfix = "'") {
                it.replace("'", "''")
            }
            return "${Events.CALENDAR_ID} = ? " +
                    "AND ${Events._SYNC_ID} IN ($uris)"
        }
        fun buildSelectionArgs(calendarId: Long) = arrayOf(calendarId.toString())
    }
}
