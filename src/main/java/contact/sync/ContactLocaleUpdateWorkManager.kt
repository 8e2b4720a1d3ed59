/*
 * Chains two one-time jobs under one unique name. The first is a contact locale update that needs
 * no network and starts after a five-second delay. The second is a contact load for the recent,
 * company and public folders that waits for connectivity.
 */
package contact.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.log.LogWriter
import app.prefs.GeneralPreferences
import app.work.BaseWorkManager
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.worker.contact.ContactLoadWorker
import com.dallanor.aeolos.worker.contact.ContactLocaleUpdateWorker
import java.util.concurrent.TimeUnit

/**
 * The account id passed to the base class is read from the general preferences at construction.
 */
class ContactLocaleUpdateWorkManager(context: Context, private val appPrefs: GeneralPreferences)
    : BaseWorkManager(context, appPrefs.getAccountId()) {

    override val tag: String get() = "CntcLcUpdateWkMgr"

    override fun startWorker() {
        LogWriter.verbose(tag, getAccountId(), "startWorker: ${uniqueName()}")
        val localeRequest = OneTimeWorkRequest.Builder(ContactLocaleUpdateWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build())
            .setInitialDelay(5, TimeUnit.SECONDS)
            .build()
        val loadRequest = OneTimeWorkRequest.Builder(ContactLoadWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(Data.Builder()
                .putLong("account_id", getAccountId())
                .putIntArray("folder_types", intArrayOf(
                    MpSystemContactFolder.RECENT.type.value,
                    MpSystemContactFolder.COMPANY.type.value,
                    MpSystemContactFolder.PUBLIC.type.value
                )).build())
            .build()
        // REPLACE cancels any chain already registered under this name, and the load job starts
        // only after the locale job finishes successfully.
        workManager().beginUniqueWork(uniqueName(), ExistingWorkPolicy.REPLACE, listOf(localeRequest))
            .then(loadRequest)
            .enqueue()
    }

    companion object
}
