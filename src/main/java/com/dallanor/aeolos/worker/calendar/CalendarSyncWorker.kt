/*
 * Runs as a WorkManager job that syncs one account's calendar data. With an event_uri it runs the
 * event fetch for the calendar, and otherwise it runs the calendar hierarchy fetch. Both fetchers
 * come from the calendar repository as callables and run synchronously on the worker thread. Their
 * boolean outcome decides the Result. Exceptions are logged and reported as failure, so
 * WorkManager does not retry this job.
 */
package com.dallanor.aeolos.worker.calendar

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.calendar.sync2.SlashPath
import app.log.LogWriter

import com.dallanor.aeolos.db.MpDatabase

import jalvino.AccountRepository

class CalendarSyncWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val email = this.inputData.getString("email_address") ?: ""
        val encSyncUrl = this.inputData.getString("calendar_uri") ?: ""
        val encRefUrl = this.inputData.getString("event_uri") ?: ""
        if (email.isBlank() || encSyncUrl.isBlank()) {
            LogWriter.warning(TAG, -1, "worker failure. invalid params: $email, $encSyncUrl, $encRefUrl")
            return Result.failure()
        }
        LogWriter.info(TAG, -1, "worker started: $email")

        // Stays false when a fetch throws, which turns the exception into Result.failure below.
        var result = false
        try {
            val context = this.applicationContext
            val db = MpDatabase.getInstance(context)
            var repo = AccountRepository.getInstance(context, db)
            val syncUrl = SlashPath.withSlashes(encSyncUrl)
            // event_uri only chooses the event path; the event fetch itself receives the email and
            // calendar URL, not the event URI.
            if (encRefUrl.isNotEmpty()) {
                LogWriter.info(TAG, -1, "try to calendar event sync... $encRefUrl")
                result = repo.calendarRepository.getCallableEventFetch(email, syncUrl).call()
            } else {
                LogWriter.info(TAG, -1, "try to calendar hierarchy sync... $syncUrl")
                result = repo.calendarRepository.getCallableFolderFetcher(email, syncUrl).call()
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1, "worker failure.", e)
        }
        LogWriter.info(TAG, -1, "worker finished: $email, result=$result")

        if (result) return Result.success()
        return Result.failure()
    }

    companion object {
        private const val TAG = "CalSyncWorker"
    }
}
