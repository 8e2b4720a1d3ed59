/*
 * Reloads an account's contacts one folder type at a time, in two batches that run one after the
 * other. The ExecutorOps callbacks work in this order. buildParam captures the account, the
 * progress observer and the parameters. prepare splits the requested folders' types into a
 * high-priority set and a normal-priority set. request runs one ContactSyncTask per type.
 * buildResult or buildError then posts the outcome to the LiveData observers and empties both
 * sets. The two type sets and the account fields are instance state shared by these callbacks, so
 * buildParam has to run before prepare and request.
 */
package app.contact

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.data.QueryParam
import app.data.QueryResult
import app.executor.ExecutorOps
import app.log.LogWriter
import app.settings.AddressBookSetting
import app.storage.ContactPhotoStorageManager
import app.support2.AppUtils
import app.support2.TaskExecutor
import app.task.MailApiException
import app.task.MailIoException
import app.ui.base.Event
import app.upload2.ServiceHealthChecker
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.MpSystemContactFolder
import com.dallanor.aeolos.model.v2.account.MpAccountCapability
import com.dallanor.aeolos.model.v2.contacts.MpContactFolder
import com.dallanor.aeolos.model.v2.contacts.MpContactFolderType
import com.dallanor.aeolos.worker.contact.ContactAutoUpdateWorker
import com.dallanor.aeolos.worker.contact.ContactLoadWorker
import contact.folder.ContactFolderFetcher
import contacts.photo.PhotoCache
import app.contact.ContactReloadQuery.ReloadParam
import jalvino.ShortCutManager
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

internal class ContactReloader(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val addressBookSetting: AddressBookSetting,
    private val photoCache: PhotoCache,
    private val searchChip: SearchChip,
    private val folderObservers: Map<String, @JvmSuppressWildcards MutableLiveData<MpResource<List<MpContactFolder>>>>,
    private val loadingObserver: MutableLiveData<MpResource<Unit>>,
    private val reloadedObserver: MutableLiveData<Event<Unit>>,
    private val paramBuilder: () -> ReloadParam
) : ExecutorOps<ContactReloader.Param, MpResource<Boolean>, Boolean> {

    /**
     * Assigned only in buildParam, which wraps the freshly built ReloadParam in it.
     */
    private lateinit var currentParam: Param

    /**
     * Taken from the reload parameters in buildParam and may be null. Every progress call uses a
     * safe call, so a null observer simply means no progress is reported.
     */
    private var progressObserver: MpProgressObserver? = null

    /**
     * Account id attached to every MpResource posted or returned. It stays -1 until buildParam
     * sets it.
     */
    private var loadedAccountId: Long = -1L

    /**
     * mutableSetOf keeps insertion order, so the syncOrder sorting from addHighPriorityTargets
     * survives. A type listed by several folders becomes a single task.
     */
    private val highPriorityTypes: MutableSet<Int> = mutableSetOf()

    private val normalPriorityTypes: MutableSet<Int> = mutableSetOf()

    /**
     * Account id used for logging, for the QueryParam and for every ContactSyncTask.
     */
    private var accountId: Long = -1L

    /**
     * The sets are only appended to here. They rely on buildResult or buildError having emptied
     * them after the previous run.
     */
    override fun prepare(param: Param) {
        addHighPriorityTargets(highPriorityTypes, param.defaultParam.folders)
        addNormalPriorityTargets(normalPriorityTypes, param.defaultParam.folders)
        LogWriter.verbose(nameTag, accountId, "PREPARE: targets = ${param.defaultParam.folders}")
        LogWriter.verbose(nameTag, accountId, "PREPARE: types count = ${normalPriorityTypes.size + highPriorityTypes.size}")

        // Each ContactSyncTask calls advance four times, so the total is the number of types times
        // 4. For example, 2 high-priority types and 1 normal type give start(12).
        progressObserver?.start((normalPriorityTypes.size + highPriorityTypes.size) * 4)
        progressObserver?.markStarted()
    }

    override fun buildError(errorCode: Int, message: String): MpResource<Boolean> {
        LogWriter.info(nameTag, accountId, "onFailure: $errorCode, $message")
        highPriorityTypes.clear()
        normalPriorityTypes.clear()
        // 50000018 is the code request throws when the host is unreachable. In that case the
        // contact badge is left alone, while every other code sets it.
        when (errorCode) {
            50000018 -> {} /* network unreachable error */
            else -> {
                LogWriter.verbose(nameTag, accountId, "failed to contact sync")
                ShortCutManager.setContactBadge(database, true)
            }
        }
        progressObserver?.error(errorCode, message)
        loadingObserver.postValue(
            MpResource.error(loadedAccountId, errorCode, message, Unit)
        )
        // The loading observer receives Unit and the caller receives false, both carrying the same
        // error code and message.
        return MpResource.error<Boolean>(loadedAccountId, errorCode, message, false)
    }

    /**
     * All the syncing happens synchronously inside this call. The returned lambda only hands back
     * the result that was already computed.
     */
    override fun request(param: Param): () -> QueryResult<Boolean> {
        val result = try {
            // The host health check runs only when at least one type in either set syncs remotely.
            // Runs with only local types skip it.
            if (hasRemoteSyncType(param.defaultParam.account.capability, normalPriorityTypes) ||
                hasRemoteSyncType(param.defaultParam.account.capability, highPriorityTypes)
            ) {
                val isReachable = ServiceHealthChecker.isAvailable(param.defaultParam.account.domain, "contactReload")
                if (!isReachable) {
                    LogWriter.error(nameTag, accountId, "unreachable host")
                    throw MailApiException(50000018, "unreachable host")
                }
            }
            LogWriter.info(nameTag, accountId, "contact reloading started !")
            val begin = System.currentTimeMillis()
            // Clearing the Glide disk cache for COMPANY or RECENT is paired with photoCache.reload
            // in buildResult under the same condition.
            if (includesCompanyOrRecent(param.defaultParam.folders)) {
                com.bumptech.glide.Glide.get(context).clearDiskCache()
                LogWriter.verbose(nameTag, accountId, "glide cache was deleted.")
            }
            // This size is handed to each ContactSyncTask, which uses it as ContactLoader's
            // transactionSize.
            val dbChunk = AppUtils.getDbCacheSize(context)
            LogWriter.verbose(nameTag, accountId, "db transaction size: $dbChunk")
            val tasks = ArrayList<ContactSyncTask>()
            // each task syncs the folder (remote sync only), purges the type's local contacts and reloads its items
            highPriorityTypes.forEach {
                val task = ContactSyncTask(
                    context, database, apiHelper, addressBookSetting, photoCache, searchChip, folderObservers, accountId, it, dbChunk,
                    param
                )
                tasks.add(task)
            }
            // The high-priority batch finishes, or hits its 15-minute limit, before any
            // normal-priority task is created. A single false result aborts the run with code 1,
            // so the normal-priority types are not synced at all.
            val highPriorityReports =
                TaskExecutor.invokeAllWithDefault(tasks, "contact sync tasks (high priority)", 15, TimeUnit.MINUTES, false)
            // The same list is reused for the normal-priority batch, so it has to be emptied here.
            tasks.clear()
            if (highPriorityReports.any { !it }) {
                throw MailApiException(1, "contact (high) sync failure")
            }
            normalPriorityTypes.forEach {
                val task = ContactSyncTask(
                    context, database, apiHelper, addressBookSetting, photoCache, searchChip, folderObservers, accountId, it, dbChunk,
                    param
                )
                tasks.add(task)
            }
            val normalPriorityReports =
                TaskExecutor.invokeAllWithDefault(tasks, "contact sync tasks (normal priority)", 15, TimeUnit.MINUTES, false)
            tasks.clear()
            if (normalPriorityReports.any { !it }) {
                throw MailApiException(1, "contact (normal) sync failure")
            }
            // The elapsed time covers both batches together.
            val completed = System.currentTimeMillis()
            LogWriter.info(
                nameTag, accountId, "contacts synced. ${normalPriorityTypes.size + highPriorityTypes.size} " +
                        "type(s). total elapsed: ${completed - begin} ms"
            )
            QueryResult.success(accountId, true)
        } catch (h: MailApiException) {
            QueryResult.create(accountId, h.code, h.message, false)
        } catch (e: Exception) {
            QueryResult.create(accountId, 1, value = false)
        }
        return { result }
    }

    /**
     * Both sets are cleared so the next prepare starts empty. The auto-update time is recorded on
     * every success, but the load time only when RECENT was requested.
     */
    override fun buildResult(param: Param, loaded: Boolean): MpResource<Boolean> {
        LogWriter.verbose(nameTag, accountId, "onSuccess")
        highPriorityTypes.clear()
        normalPriorityTypes.clear()
        if (includesCompanyOrRecent(param.defaultParam.folders)) {
            photoCache.reload()
        }
        ShortCutManager.setContactBadge(database, false)
        ContactAutoUpdateWorker.recordAutoUpdateTime(database)
        if (param.defaultParam.folders.contains(MpSystemContactFolder.RECENT)) {
            ContactLoadWorker.recordLoadTime(database)
        }
        progressObserver?.complete()
        loadingObserver.postValue(MpResource.success(loadedAccountId, Unit))
        reloadedObserver.postValue(Event(Unit))
        return MpResource.success(loadedAccountId, true)
    }

    /**
     * A fresh ReloadParam is built on every run. This is where the account ids and progress
     * observer that the later callbacks read are set, before loading is posted.
     */
    override fun buildParam(): QueryParam<Param> {
        val default = paramBuilder()
        currentParam = Param(default)
        loadedAccountId = default.account.id
        accountId = default.account.id
        progressObserver = currentParam.defaultParam.progress
        loadingObserver.postValue(MpResource.loading(loadedAccountId))
        return QueryParam<Param>(accountId, currentParam)
    }

    data class Param(val defaultParam: ReloadParam)

    /**
     * Keeps only COMPANY, PERSONAL and EXTERNAL, sorts them by ascending syncOrder, and adds each
     * folder's types in that order.
     */
    private fun addHighPriorityTargets(
        list: MutableSet<Int>,
        targets: List<MpSystemContactFolder>
    ) {
        targets.filter {
            systemFolders.contains(it)
        }.sortedWith(
            SystemFolderComparator()
        ).forEach { target ->
            list.addAll(target.typeList.toList())
        }
    }

    /**
     * Every other requested folder contributes its types in request order, without sorting.
     */
    private fun addNormalPriorityTargets(
        list: MutableSet<Int>,
        targets: List<MpSystemContactFolder>
    ) {
        targets.filter {
            !systemFolders.contains(it)
        }.forEach { target ->
            list.addAll(target.typeList.toList())
        }
    }

    private fun includesCompanyOrRecent(
        types: Collection<MpSystemContactFolder>
    ): Boolean = types.contains(MpSystemContactFolder.COMPANY) || types.contains(MpSystemContactFolder.RECENT)

    /**
     * Syncs one contact type and reports success as true or false instead of throwing. On failure
     * it also reports an error to the progress observer.
     */
    private class ContactSyncTask(
        private val context: Context,
        private val database: MpDatabase,
        private val apiHelper: DataApiFactory,
        private val addressBookSetting: AddressBookSetting,
        private val photoCache: PhotoCache,
        private val searchChip: SearchChip,
        private val folderObservers: Map<String, @JvmSuppressWildcards MutableLiveData<MpResource<List<MpContactFolder>>>>,
        private val accountId: Long,
        private val type: Int,
        private val transactionSize: Int,
        private val param: Param
    ) : Callable<Boolean> {

        override fun call(): Boolean {
            var result = true
            val observer = param.defaultParam.progress
            try {
                val begin = System.currentTimeMillis()
                val systemFolder = MpSystemContactFolder.fromType(type)
                // Whether the folder is fetched remotely first depends on both the account
                // capability and the type.
                val mode = FolderSyncMode.of(param.defaultParam.account.capability, type)
                LogWriter.verbose(nameTag, accountId, "target folder=[$type : ${systemFolder.type}], mode=$mode")
                observer?.advance()
                if (mode === FolderSyncMode.REMOTE_SYNC) {
                    val resourceKey = systemFolder.queryPath
                    val sync = ContactFolderFetcher(
                        context,
                        database,
                        apiHelper,
                        folderObservers.getValue(resourceKey),
                        systemFolder,
                        param.defaultParam.locale
                    ).createFetchTask(accountId, true)
                    val synced = sync.call()
                    if (!synced) {
                        throw MailApiException(1, "contact folder sync failure: $type")
                    }
                }
                observer?.advance()
                // purge the local contacts of this type before reloading them
                val affectedRows = database.contactDao.deleteByTypes(accountId, intArrayOf(type))
                LogWriter.verbose(nameTag, accountId, "$affectedRows contact(s) was deleted.")
                if (MpContactFolderType.fromValue(type) === MpContactFolderType.PUBLIC_GROUP) {
                    val eventAffectedRows = database.contactFolderDao.deletePublicGroups(accountId)
                    LogWriter.verbose(nameTag, accountId, "$eventAffectedRows public group(s) was deleted.")
                }
                ContactPhotoStorageManager(context, accountId).deleteByType(type)
                LogWriter.verbose(nameTag, accountId, "contact photo(s) was deleted.")
                database.contactGroupDao.deleteByType(accountId, type)
                observer?.advance()
                val loader = ContactLoader(
                    context,
                    database,
                    apiHelper,
                    addressBookSetting,
                    photoCache,
                    searchChip,
                    accountId,
                    systemFolder,
                    param.defaultParam.locale
                ).apply { this.transactionSize = this@ContactSyncTask.transactionSize }
                // The loader uses the transactionSize assigned in the apply block above.
                val itemSynced = loader.call()
                val end = System.currentTimeMillis()
                LogWriter.verbose(nameTag, accountId, "contacts synced. type=$type, elapsed: ${end - begin} ms")
                if (!itemSynced) {
                    throw MailApiException(1, "contact item sync failure: $type")
                }
                observer?.advance()
            } catch (s: MailIoException) {
                LogWriter.errorWithThrowable(nameTag, accountId, "SecurityException: $type", s)
                result = false
                observer?.error(s.code, s.message)
            } catch (h: MailApiException) {
                LogWriter.errorWithThrowable(nameTag, accountId, "failed to contact sync: $type", h)
                resetLastModifiedForFailure(type)
                result = false
                observer?.error(h.code, h.message)
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(nameTag, accountId, "unexpected in sync task: $type", e)
                resetLastModifiedForFailure(type)
                result = false
                observer?.error(1)
            }
            return result
        }

        // Any error from the update is logged and swallowed, so the catch blocks in call still
        // return false rather than throwing.
        private fun resetLastModifiedForFailure(type: Int) {
            LogWriter.verbose(nameTag, accountId, "resetLastModifiedForSyncFailure: $type")
            try {
                database.folderDao.updateFolderModified(accountId, type, 0L, 1L)
            } catch (e: Exception) {
                LogWriter.errorWithThrowable(nameTag, accountId, "unexpected", e)
            }
        }
    }

    class SystemFolderComparator : Comparator<MpSystemContactFolder> {
        /**
         * Ascending syncOrder, so folders with a lower syncOrder are synced first.
         */
        override fun compare(o1: MpSystemContactFolder, o2: MpSystemContactFolder): Int = compareValues(o1.type.syncOrder, o2.type.syncOrder)
    }

    /**
     * Returns false for an empty set.
     */
    private fun hasRemoteSyncType(capability: MpAccountCapability, types: Set<Int>): Boolean = types.any {
        FolderSyncMode.of(capability, it) == FolderSyncMode.REMOTE_SYNC
    }

    companion object {
        private const val nameTag = "MpContactReloader"

        /**
         * These three folders form the high-priority batch. Every other requested folder goes into
         * the normal-priority batch.
         */
        private val systemFolders = listOf(
            MpSystemContactFolder.COMPANY,
            MpSystemContactFolder.PERSONAL,
            MpSystemContactFolder.EXTERNAL
        )
    }
}
