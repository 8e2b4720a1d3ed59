/*
 * Enqueues a one-time meta group rebuild for one account, with no constraints and a five-second
 * initial delay.
 */
package contact.sync

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import app.log.LogWriter
import app.work.BaseWorkManager
import com.dallanor.aeolos.worker.contact.ContactRebuildMetaGroupWorker
import java.util.concurrent.TimeUnit

class ContactRebuildWorkManager(context: Context, accountId: Long)
    : BaseWorkManager(context, accountId) {

    override val tag: String get() = "CntcRebuildWkMgr"

    override fun startWorker() {
        LogWriter.verbose(tag, getAccountId(), "startWorker: ${uniqueName()}")
        val request = OneTimeWorkRequest.Builder(ContactRebuildMetaGroupWorker::class.java)
            .setInputData(buildInputData(getAccountId()))
            .setInitialDelay(5, TimeUnit.SECONDS)
            .build()
        // REPLACE cancels an earlier request with the same unique name, so calls in quick
        // succession restart the delay and leave only the latest request.
        workManager().beginUniqueWork(uniqueName(), ExistingWorkPolicy.REPLACE, request).enqueue()
    }

    private fun buildInputData(id: Long): Data = Data.Builder().also {
        // A non-positive id is left out of the input.
        if (0 < id) it.putLong("account_id", id)
    }.build()

    companion object
}
