/*
 * Runs as a WorkManager job that deletes a whole calendar, or one event inside it, for an account
 * and then refetches that account's calendars. The input is three strings in inputData, of which
 * email_address and calendar_uri are required. An empty event_uri selects calendar deletion.
 * Missing required input fails the work permanently, while any exception asks WorkManager to
 * retry.
 */
package com.dallanor.aeolos.worker.calendar

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.calendar.sync2.SlashPath
import app.log.LogWriter

import com.dallanor.aeolos.db.MpDatabase

import jalvino.AccountRepository

class CalendarDeleteWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        // Absent keys become empty strings, so one isBlank check covers both missing and blank
        // values.
        val email = this.inputData.getString("email_address") ?: ""
        val encSyncUrl = this.inputData.getString("calendar_uri") ?: ""
        val encRefUrl = this.inputData.getString("event_uri") ?: ""
        if (email.isBlank() || encSyncUrl.isBlank()) {
            LogWriter.warning(TAG, -1, "invalid params: $email, $encSyncUrl, $encRefUrl")
            return Result.failure()
        }
        LogWriter.info(TAG, -1, "worker started: $email")

        try {
            val context = this.applicationContext
            val db = MpDatabase.getInstance(context)
            var repo = AccountRepository.getInstance(context, db)
            val syncUrl = SlashPath.withSlashes(encSyncUrl)
            if (encRefUrl.isBlank()) {
                LogWriter.info(TAG, -1, "delete the calendar: $syncUrl")
                repo.calendarRepository.deleteCalendar(email, syncUrl)
            } else {
                // Event references get only a leading slash, while the calendar URL goes through
                // withSlashes.
                val refUrn = SlashPath.withLeadingSlash(encRefUrl)
                LogWriter.info(TAG, -1, "delete the event: $refUrn")
                repo.calendarRepository.deleteEvent(email, syncUrl, refUrn)
            }
            // The refetch runs only when the email still maps to a stored account; otherwise the
            // deletion stands without one.
            val account = db.accountStoreDao.findByEmail(email)
            if (account != null) {
                val accountId = account.id
                repo.calendarRepository.fetchCalendars(accountId, false)
            }
        } catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, -1, "worker failure.", e)
            // On retry the whole job runs again, so if the delete succeeded and the refetch threw,
            // the delete is repeated.
            return Result.retry()
        }
        LogWriter.info(TAG, -1, "worker finished: $email")

        return Result.success()
    }

    companion object {
        private const val TAG = "CalDelWorker"
    }
}
