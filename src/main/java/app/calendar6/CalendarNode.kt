package app.calendar6

/**
 * Common base for tree rows; each subclass decides how its id is derived.
 */
abstract class CalendarNode {

    abstract val id: Long
}
