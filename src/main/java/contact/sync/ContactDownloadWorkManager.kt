/*
 * Enqueues a one-time contact load job for an account and a chosen set of system contact folders,
 * and reports whether a recent-contact sync is due. Instances come only from the Factory, which
 * picks the folders: all syncable ones, the recent folder, or a list the caller supplies.
 * startWorker turns the folders into integer type codes in the worker input. It enqueues the job
 * under a unique name with KEEP, so a job already pending or running is not duplicated.
 */
package contact.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.support2.SettingEntityFactory
import app.log.LogWriter
import app.work.BaseWorkManager
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.worker.contact.ContactLoadWorker

class ContactDownloadWorkManager private constructor(
    context: Context,
    accountId: Long,
    private val folders: Array<MpSystemContactFolder>
) : BaseWorkManager(context, accountId) {

    private val database: MpDatabase = MpDatabase.getDatabase(context)

    override val tag: String get() = "CntcDownloadWkMgr"

    public override fun startWorker() {
        LogWriter.verbose(tag, getAccountId(), "startWorker: ${uniqueName()}")
        val target = folders.toList()
        LogWriter.verbose(tag, getAccountId(), "requested target size: ${folders.size}")
        // An empty folder set enqueues nothing.
        if (target.isEmpty()) {
            LogWriter.verbose(tag, getAccountId(), "target is empty")
            return
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val request = OneTimeWorkRequest.Builder(ContactLoadWorker::class.java)
            .setConstraints(constraints)
            .setInputData(buildFolderInputData(getAccountId(), target))
            .build()
        workManager().beginUniqueWork(uniqueName(), ExistingWorkPolicy.KEEP, request).enqueue()
    }

    /**
     * True when more than ten minutes (600,000 ms) have passed since the stored recent-contact
     * sync time. A missing or null entry counts as 0, so with no entry the sync is due at once.
     * Any exception yields false.
     */
    fun isSyncDue(): Boolean = try {
        val param = SettingEntityFactory.createRecentContactUpdate(0L)
        val entity = database.alarmSettingDao.getBadges(
            param.propertyAccountId, param.tag, param.key
        ).firstOrNull()
        val lastSynced = entity?.valueOrNull?.toLong() ?: 0L
        LogWriter.verbose(tag, getAccountId(), "last recent synced: $lastSynced")
        System.currentTimeMillis() > lastSynced + 10 * 60 * 1000
    } catch (e: Exception) { false }

    private fun buildFolderInputData(
        id: Long,
        folders: List<MpSystemContactFolder>
    ): Data = Data.Builder().also {
        // Folder types are written only together with a positive account id; otherwise the worker
        // gets empty input.
        if (0 < id) {
            it.putLong("account_id", id)
            val ids = folders.map { f -> f.type.value }
            it.putIntArray("folder_types", ids.toIntArray())
        }
    }.build()

    companion object Factory {
        // Returns the companion object itself.
        val factory: Factory get() = this

        fun createAll(context: Context, accountId: Long) =
            ContactDownloadWorkManager(context, accountId, MpSystemContactFolder.syncableFolders)

        fun createRecent(context: Context, accountId: Long) =
            ContactDownloadWorkManager(context, accountId, MpSystemContactFolder.recentFolder)

        fun createForFolders(context: Context, accountId: Long, folders: List<MpSystemContactFolder>) =
            ContactDownloadWorkManager(context, accountId, folders.toTypedArray())

        // Behaves exactly like createForFolders.
        fun create(context: Context, accountId: Long, folders: List<MpSystemContactFolder>) =
            createForFolders(context, accountId, folders)
    }
}
