package app.calendar.action

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.log.LogWriter

/**
 * Work a calendar push message asks for, run by a worker once a network is connected: the worker
 * gets the account's address, the calendar's URI and the event's URI. One unique work per
 * calendar and event; a newer message replaces the one still waiting.
 */
abstract class SyncTask(
    private val context: Context,
    private val emailAddress: String,
    private val calendarUri: String,
    private val eventUri: String,
) {
    protected abstract val workerClass: Class<out ListenableWorker>

    private fun uniqueName(): String = "${workerClass.simpleName}-$emailAddress-$calendarUri-$eventUri"

    /** Queues the work; false when the message lacks the account or the calendar. */
    fun tryRun(): Boolean {
        if (emailAddress.isBlank() || calendarUri.isBlank()) {
            LogWriter.warning(TAG, -1L, "invalid calendar push: %s %s %s", emailAddress, calendarUri, eventUri)
            return false
        }
        val request = OneTimeWorkRequest.Builder(workerClass)
            .setInputData(
                Data.Builder()
                    .putString(KEY_EMAIL_ADDRESS, emailAddress)
                    .putString(KEY_CALENDAR_URI, calendarUri)
                    .putString(KEY_EVENT_URI, eventUri)
                    .build()
            )
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag(TAG)
            .build()
        WorkManager.getInstance(context.applicationContext)
            .beginUniqueWork(uniqueName(), ExistingWorkPolicy.REPLACE, request)
            .enqueue()
        return true
    }

    /** Drops the queued work, if any. */
    fun cancel() {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(uniqueName())
    }

    companion object {
        private const val TAG = "CalendarPushTask"
        const val KEY_EMAIL_ADDRESS = "email_address"
        const val KEY_CALENDAR_URI = "calendar_uri"
        const val KEY_EVENT_URI = "event_uri"
    }
}
