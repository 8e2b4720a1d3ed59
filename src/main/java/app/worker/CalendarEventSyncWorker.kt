package app.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.calendar.action.SyncTask
import com.dallanor.aeolos.worker.calendar.CalendarSyncWorker

/**
 * Starts CalendarSyncWorker for one calendar and event of an account, and lets the caller wait
 * for it: one unique work per calendar and event, so a sync already on its way is not started
 * twice.
 */
class CalendarEventSyncWorker(
    context: Context,
    private val emailAddress: String,
    private val calendarUri: String,
    private val eventUri: String,
) {
    private val workManager = WorkManager.getInstance(context.applicationContext)

    private val uniqueName: String get() = "$TAG-$emailAddress-$calendarUri-$eventUri"

    /** Whether the sync is queued or running. */
    fun isRunning(): Boolean =
        workManager.getWorkInfosForUniqueWork(uniqueName).get().any { !it.state.isFinished }

    fun start() {
        val request = OneTimeWorkRequest.Builder(CalendarSyncWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString(SyncTask.KEY_EMAIL_ADDRESS, emailAddress)
                    .putString(SyncTask.KEY_CALENDAR_URI, calendarUri)
                    .putString(SyncTask.KEY_EVENT_URI, eventUri)
                    .build()
            )
            .addTag(TAG)
            .build()
        workManager.beginUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request).enqueue()
    }

    /**
     * Waits until the sync has finished, at most [timeoutMillis]; returns whether it finished
     * in time.
     */
    fun delay(timeoutMillis: Long): Boolean {
        val until = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < until) {
            val infos = workManager.getWorkInfosForUniqueWork(uniqueName).get()
            if (infos.all { it.state.isFinished }) return true
            Thread.sleep(POLL_MILLIS)
        }
        return false
    }

    companion object {
        private const val TAG = "CalendarEventSync"
        private const val POLL_MILLIS = 500L
    }
}
