/*
 * Outcomes of rule building: NO_ERROR or the reason a model or rule was rejected.
 */
package recurrence

enum class RecurStatus(private val code: Int) {
    NO_ERROR(0),
    END_DATE_EMPTY(1),
    END_COUNT_INVALID(2),
    INVALID_RECURRENCE_WEEK_RANGE(3),
    UNSUITABLE_RULE_STRING(4)
}
