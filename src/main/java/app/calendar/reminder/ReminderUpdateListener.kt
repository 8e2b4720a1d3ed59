/*
 * Callback contract for inserting or removing reminders as lists of EventAlarm, and deleting
 * reminders by plan id.
 */
package app.calendar.reminder

import app.calendar5.EventAlarm

interface ReminderUpdateListener {
    fun updateReminders(insertReminders: Pair<Boolean, List<EventAlarm>>? = null, removeReminders: Pair<Boolean, List<EventAlarm>>? = null)
    fun deleteReminders(planIdList: List<String>)
}
