package app.calendar.action

import android.content.Context
import androidx.work.ListenableWorker
import com.dallanor.aeolos.worker.calendar.CalendarSyncWorker

/**
 * A calendar or an event changed on the server: sync that calendar's events (with an event URI)
 * or the calendar list (without one).
 */
class UpdateEventTask(context: Context, emailAddress: String, calendarUri: String, eventUri: String) :
    SyncTask(context, emailAddress, calendarUri, eventUri) {
    override val workerClass: Class<out ListenableWorker> = CalendarSyncWorker::class.java
}
