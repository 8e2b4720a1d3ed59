package app.reminder.model

import app.calendar5.EventAlarm

/**
 * Builds the reminder rows of a settings list.
 */
object ReminderNodes {

    /**
     * The preset rows with the saved alarms checked. A saved alarm matches a preset of the same
     * minutes, whatever its action; a saved alarm with no matching preset is added as a checked row
     * of its own. The rows come back ordered by minutes.
     */
    fun merge(presets: List<ReminderNode>, saved: List<EventAlarm>): List<ReminderNode> {
        val rows = presets.toMutableList()
        for (alarm in saved) {
            val match = rows.firstOrNull { it.alarm.minutes == alarm.minutes }
            if (match != null) {
                match.isChecked = true
            } else {
                rows.add(ReminderNode(alarm).apply { isChecked = true })
            }
        }
        return rows.sortedBy { it.alarm.minutes }
    }
}
