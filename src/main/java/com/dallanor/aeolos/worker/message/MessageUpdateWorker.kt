/*
 * A WorkManager job that asks the account repository's handler to process pending messages for one
 * account, taken from the "account_id" input, which is -1 when absent. The handler's result is
 * only logged, and the job returns success whatever it is.
 */
package com.dallanor.aeolos.worker.message

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import jalvino.AccountRepository

class MessageUpdateWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        const val TAG = "MessageUpdateWorker"
    }

    override fun doWork(): Result {
        val accountId = inputData.getLong("account_id", -1L)
        LogWriter.info(TAG, accountId, "pending message update worker")

        val context = applicationContext
        // Database and repository come from their getInstance calls on the application context on
        // each run.
        val database = MpDatabase.getInstance(context)
        val accountRepo = AccountRepository.getInstance(context, database)
        val result = accountRepo.handler.handlePending(accountId)
        LogWriter.info(TAG, accountId, "pending message update result: $result")

        return Result.success()
    }
}
