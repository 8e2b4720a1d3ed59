/*
 * Sealed base for the calendar node types, each of which supplies a Long id.
 */
package app.calendar6

sealed class CalendarNode {

    abstract val id: Long
}
