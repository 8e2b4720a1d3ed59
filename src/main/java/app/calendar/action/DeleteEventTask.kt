package app.calendar.action

import android.content.Context
import androidx.work.ListenableWorker
import com.dallanor.aeolos.worker.calendar.CalendarDeleteWorker

/**
 * An event or a calendar was deleted on the server: remove it from the device as well.
 */
class DeleteEventTask(context: Context, emailAddress: String, calendarUri: String, eventUri: String) :
    SyncTask(context, emailAddress, calendarUri, eventUri) {
    override val workerClass: Class<out ListenableWorker> = CalendarDeleteWorker::class.java
}
