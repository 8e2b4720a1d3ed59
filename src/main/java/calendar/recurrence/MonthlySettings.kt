package calendar.recurrence

import calendar.model.MonthlyType

internal class MonthlySettings: RecurrenceSettings() {
    /**
     * All zero until the view model fills them from the event start.
     */
    var dayOfMonth: Int = 0
    var weekOfMonth: Int = 0
    var dayOfWeek: Int = 0
    /**
     * Whether the monthly recurrence is by date or by nth day of week
     */
    var monthlyBy = MonthlyType.MONTHLY_BY_DATE
}
