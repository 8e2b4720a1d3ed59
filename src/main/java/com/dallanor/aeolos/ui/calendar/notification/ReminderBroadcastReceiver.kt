/*
 * Turns a reminder alarm broadcast into a calendar notification. It reads the event's id, times,
 * title, all-day flag and calendar data from the intent extras. It then formats a date line with
 * either an all-day label or a time range, and hands everything to ReminderNotification under the
 * stored account id.
 */
package com.dallanor.aeolos.ui.calendar.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.calendar6.CalendarHelper
import com.dallanor.aeolos2.R
import app.log.LogWriter
import org.joda.time.DateTime
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.GeneralPreferences

class ReminderBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val repository: GeneralPreferences by inject()

    override fun onReceive(context: Context, intent: Intent) {
        // This logs at error level on every broadcast received.
        LogWriter.error("AlarmReceiver", -1, "onReceive Call")
        val accountId = repository.accountId

        //데이터 복원
        val eventId = intent.getLongExtra("workerEventId", 0)
        val eventBegin = intent.getLongExtra("workerEventBeginTime", 0)
        val eventEnd = intent.getLongExtra("workerEventEndTime", 0)

        val eventTitle = intent.getStringExtra("workerEventTitle")
        val isAllDay = intent.getBooleanExtra("workerReminderIsAllDay", false)

        val calendarId = intent.getLongExtra("workerCalendarId", 0)
        // The sync value falls back to the string "0" when the extra is absent.
        val calendarSync = intent.getStringExtra("workerCalendarSync1") ?: "0"

        val format = CalendarHelper
        val eventBeginDate = format.formatDate(DateTime(eventBegin), true)
        // All-day events show a label instead of a begin–end range, which gives a description such
        // as "<date> (<label>)".
        var eventTime = if (isAllDay) {
            context.getString(R.string.calendar_allDay)
        } else {
            format.formatTimeRange(DateTime(eventBegin), DateTime(eventEnd))
        }
        val title = context.getString(R.string.calendar_notify_title_header) + " $eventTitle"
        val description =
            "$eventBeginDate ($eventTime)"
        // Only a positive event id leads to a notification being built.
        if (eventId > 0) {
            val reminderNotifyVo = ReminderNotification.ReminderNotifyModels.ReminderNotifyVo(
                title, description, eventId, eventBegin, eventEnd, calendarId, calendarSync
            )
            ReminderNotification(context, accountId, reminderNotifyVo).showNotification(eventId)
        }
    }

    companion object
}
