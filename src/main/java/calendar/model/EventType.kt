/*
 * Distinguishes two kinds of item: an event or a calendar.
 */
package calendar.model

enum class EventType {
    EVENT,
    CALENDAR
}
