package app.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.log.LogWriter
import com.dallanor.aeolos.worker.message.MessageUpdateWorker
import java.util.concurrent.TimeUnit

/**
 * Queues MessageUpdateWorker for one account after a failed mail upsync: the worker pushes the
 * account's pending local mail changes once a network is connected. One unique work per account;
 * a new schedule replaces the one still waiting, so a burst of failures ends in one run.
 */
class PendingMessageUpdateScheduler(private val context: Context, private val accountId: Long) {

    fun uniqueName(): String = "$TAG-$accountId"

    fun schedule() {
        LogWriter.verbose(TAG, accountId, "schedule: ${uniqueName()}")
        val request = OneTimeWorkRequest.Builder(MessageUpdateWorker::class.java)
            .setInputData(Data.Builder().putLong(KEY_ACCOUNT_ID, accountId).build())
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInitialDelay(INITIAL_DELAY_SECONDS, TimeUnit.SECONDS)
            .addTag(TAG)
            .build()
        WorkManager.getInstance(context.applicationContext)
            .beginUniqueWork(uniqueName(), ExistingWorkPolicy.REPLACE, request)
            .enqueue()
    }

    fun cancel() {
        WorkManager.getInstance(context.applicationContext).cancelUniqueWork(uniqueName())
    }

    companion object {
        private const val TAG = "PendingMsgUpdate"
        /** The key MessageUpdateWorker reads the account id from. */
        const val KEY_ACCOUNT_ID = "account_id"
        private const val INITIAL_DELAY_SECONDS = 5L
    }
}
