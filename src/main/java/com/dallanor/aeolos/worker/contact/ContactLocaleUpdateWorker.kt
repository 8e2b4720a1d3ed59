/*
 * Asks the contacts repository to refresh locale-dependent contact data and maps its isSuccess
 * straight to success or failure. It takes no input data, logs with account id -1 and never asks
 * for a retry.
 */
package com.dallanor.aeolos.worker.contact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import jalvino.AccountRepository

class ContactLocaleUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        private const val TAG = "ContactLocaleUpdateWorker"
    }

    override fun doWork(): Result {
        LogWriter.info(TAG, -1, "contact address locale update worker")

        val context = applicationContext
        val database = MpDatabase.getDatabase(context)
        val repository = AccountRepository.get(context, database).contacts
        val result = repository.refreshLocale()
        return when (result.isSuccess) {
            true -> Result.success()
            false -> Result.failure()
        }
    }
}
