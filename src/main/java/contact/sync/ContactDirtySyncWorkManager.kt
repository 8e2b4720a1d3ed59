/*
 * Enqueues a one-time contact dirty-sync job for one account that waits for network connectivity.
 * The account id goes to the worker as input data, and the unique work name keeps duplicate jobs
 * from piling up.
 */
package contact.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.log.LogWriter
import app.work.BaseWorkManager
import com.dallanor.aeolos.worker.contact.ContactDirtySyncWorker

class ContactDirtySyncWorkManager(context: Context, accountId: Long)
    : BaseWorkManager(context, accountId) {

    override val tag: String get() = "CntcDirtySyncWkMgr"

    override fun startWorker() {
        LogWriter.verbose(tag, getAccountId(), "startWorker: ${uniqueName()}")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(ContactDirtySyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(buildInputData(getAccountId()))
            .build()
        // KEEP drops this request while a job with the same unique name is still pending or
        // running.
        workManager().beginUniqueWork(uniqueName(), ExistingWorkPolicy.KEEP, request).enqueue()
    }

    private fun buildInputData(id: Long): Data = Data.Builder().also {
        // A non-positive id is left out, so the worker then gets empty input.
        if (0 < id) it.putLong("account_id", id)
    }.build()

    companion object
}
