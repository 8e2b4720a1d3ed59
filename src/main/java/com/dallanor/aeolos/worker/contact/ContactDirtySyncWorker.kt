/*
 * Runs a dirty-contact sync for the account passed in the "account_id" input; if that key is
 * missing, -1 is passed through unchanged. The Boolean result maps straight to success or failure
 * and never asks for a retry, and no exception is caught here.
 */
package com.dallanor.aeolos.worker.contact

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import jalvino.AccountRepository

class ContactDirtySyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        private const val TAG = "ContactDirtySyncWorker"
    }

    override fun doWork(): Result {
        val accountId = inputData.getLong("account_id", -1)

        LogWriter.info(TAG, accountId, "worker started")

        val context = applicationContext
        val database = MpDatabase.getDatabase(context)
        val accountRepository = AccountRepository.get(context, database)
        val contacts = accountRepository.contacts
        val resultSynced = contacts.syncDirty(accountId)

        LogWriter.info(TAG, accountId, "result: $resultSynced")
        return when (resultSynced) {
            true -> Result.success()
            false -> Result.failure()
        }
    }
}
