/*
 * Holds a calendar's id, shared flag and owner email; the id defaults to -1.
 */
package app.calendar5

data class CalendarMeta(
        val id: Long = -1L,
        val isShared: Boolean = false,
        val ownerEmail: String = ""
)
