package calendar.recurrence

import app.recurrence.EventRecurrence

internal class WeeklySettings: RecurrenceSettings() {
    /**
     * One flag per day, indexed 0 to 6, all off by default.
     */
    val weekdays = BooleanArray(7)

    /**
     * Marks the given day flags; each flag bit, from 65536 upwards, maps to an index from 0 to 6
     */
    fun addWeekdays(byDays: IntArray?) {
        // Null or unknown values leave the flags unchanged; flags already set are never cleared.
        if (byDays != null) for (byDay in byDays) {
            when (byDay) {
                EventRecurrence.SU -> weekdays[0] = true
                EventRecurrence.MO -> weekdays[1] = true
                EventRecurrence.TU -> weekdays[2] = true
                EventRecurrence.WE -> weekdays[3] = true
                EventRecurrence.TH -> weekdays[4] = true
                EventRecurrence.FR -> weekdays[5] = true
                EventRecurrence.SA -> weekdays[6] = true
            }
        }
    }

    /**
     * False when every flag is off, which makes buildRule fall back to the start day.
     */
    fun hasWeekdays(): Boolean = weekdays.any { day -> day }

    companion object {
        /**
         * Weekdays with only the given day selected, used when no week days are selected
         */
        fun weekdaysFor(dayOfWeek: Int): BooleanArray = BooleanArray(7)
            .apply { this[dayOfWeek] = true }
    }
}
