/*
 * Schedules the contact auto-update worker as a unique periodic job with empty input. The job runs
 * only while the device is idle and has a network connection.
 */
package contact.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import app.log.LogWriter
import app.work.BaseWorkManager
import com.dallanor.aeolos.worker.contact.ContactAutoUpdateWorker
import java.util.concurrent.TimeUnit

class ContactAutoUpdateWorkManager(context: Context) : BaseWorkManager(context, -1L) {

    override val tag: String get() = "CntcAutoUpdWkMgr"

    override fun startWorker() {
        LogWriter.verbose(tag, getAccountId(), "startWorker: ${uniqueName()}")
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresDeviceIdle(true)
            .build()
        // The period is 8,100,000 ms, which is 2 hours 15 minutes.
        val request = PeriodicWorkRequest.Builder(
            ContactAutoUpdateWorker::class.java, 8100000, TimeUnit.MILLISECONDS
        )
            .setConstraints(constraints)
            .setInputData(Data.Builder().build())
            .build()
        // KEEP leaves a periodic job already scheduled under this unique name untouched, so
        // repeated calls do not reset its schedule.
        workManager().enqueueUniquePeriodicWork(uniqueName(), ExistingPeriodicWorkPolicy.KEEP, request)
    }

    companion object
}
