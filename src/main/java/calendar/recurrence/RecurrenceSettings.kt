package calendar.recurrence

import calendar.model.EndCondition

/**
 * Settings for a recurrence frequency
 */
abstract class RecurrenceSettings {
    /**
     * isSelected decides whether endType and count reach the built rule; defaults are an interval
     * and count of 1.
     */
    var isSelected = false
    var interval = 1
    var endType = EndCondition.END_BY_DATE
    var count = 1
}
