/*
 * Names three end conditions: never, at a date, or after a count.
 */
package calendar.model

enum class EndCondition {
    END_NEVER,
    END_BY_DATE,
    END_BY_COUNT
}
