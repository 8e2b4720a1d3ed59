/*
 * Starts attachment downloads, tracks the ones still running and resolves where finished
 * attachments are stored. requestDownload looks up a running download by target key, enforces a
 * limit of two, then builds a source and an AttachmentDownloadTask and keeps the resulting
 * MpFileDownloading in the downloads map. When the task posts its key to requestTrigger, the
 * observer shows a success notification or reports an error through loadingObserver, and drops the
 * key either way. getStoredFilePathMap and notifyFileRemoved work on the saved-path records in
 * settingDao, and calendar inline events are copied straight to storage without going through the
 * map.
 */
package app.params

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.DataApiFactory
import app.attach.AttachNotification
import app.calendar5.AttachmentData2
import app.download.StreamQueryExecutor
import app.download3.AttachmentDownloadTask
import app.download3.DownloadSourceFactory
import app.log.LogWriter
import app.prefs.GeneralPreferences
import app.storage.AttachmentStorageManager
import app.storage.StorageManager
import app.support2.CrashLogger
import app.support2.FileUtils
import app.task.AppExecutors
import app.task.MailApiException
import app.util.showToastResource
import com.dallanor.aeolos.AeolosBase
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpNetworkState
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos2.R
import entity.AttachmentLocator
import java.io.File
import java.io.FileInputStream

class DownloadRequester(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val executors: AppExecutors,
    private val loadingObserver: MutableLiveData<MpResource<Unit>>,
) {
    companion object {
        private const val TAG = "DownloadRequester"
        private const val OWNERLESS = -1L
        private const val INVALID_VALUE = -1L
        private const val maximumConcurrentDownload = 2
    }

    /**
     * Read once at construction; it is used as the account for every success notification.
     */
    private val ownerId = GeneralPreferences(context.applicationContext).accountId

    /**
     * Maps a target key to its running download; access is guarded by synchronized(downloads).
     */
    private val downloads = HashMap<String, MpFileDownloading>()
    private val requestTrigger = MutableLiveData<String>().apply {
        // Each key posted here means that download has finished, whether it succeeded or failed.
        observeForever(Observer { key: String ->
                LogWriter.verbose(TAG, OWNERLESS, "finished: $key")

                synchronized(downloads) {
                    // If a key is not in the map, nothing is shown, and the remove below does
                    // nothing.
                    downloads[key]?.let { download ->
                        if (isSuccessfullyDownloaded(download)) {
                            // The empty fallback cannot happen here, because
                            // isSuccessfullyDownloaded already required a non-empty path.
                            val srcPath = download.savePath?.value ?: ""
                            val file = File(srcPath)

                            // The same key always gives the same id, which is used both as the
                            // attachment id and as the notification id.
                            val mNotifyId = key.hashCode()
                            val mNotificationMessage = AeolosBase.holder.appContext.getString(R.string.attach_notification_success)
                            val mFileName: String = file.name
                            val mMimeType = FileUtils.getContentType(mFileName, "application/octet-stream")
                            val mFile: File = file
                            val mUri: Uri = FileProvider.getUriForFile(AeolosBase.holder.appContext, "com.dallanor.aeolos2.fileprovider", mFile)

                            AttachNotification(
                                context = AeolosBase.holder.appContext,
                                accountId = ownerId,
                                attachNotifyVo = AttachNotification.Companion.AttachNotifyDataVo(
                                    attachId = mNotifyId,
                                    title = mNotificationMessage,
                                    contentType = mMimeType,
                                    data = mUri,
                                    attach = mFile
                                )
                            ).showNotification(mNotifyId.toLong())
                        }
                        else {
                            // Falls back to error code 1 when the network state is missing or has
                            // no code.
                            loadingObserver.setValue(MpResource.Companion.error(OWNERLESS, download.networkState.value?.errorCode ?: 1))
                        }
                    }

                    // Removing the key frees a slot for the concurrency limit and lets a later
                    // request for the same target start a new download.
                    downloads.remove(key)
                }
            })
        }

    private fun isSuccessfullyDownloaded(download: MpFileDownloading): Boolean {
        LogWriter.verbose(TAG, OWNERLESS, "isSuccessfullyDownloaded: ${download.progress.value}, ${download.networkState.value}, ${download.savePath?.value}")
        // A null progress counts as 0, so success needs progress at exactly 100, a loaded state
        // and a non-empty save path; for example, 99% with loaded state is a failure.
        return (download.progress.value ?: 0) == 100 && download.networkState.value == MpNetworkState.loaded() && download.savePath?.value?.isNotEmpty() == true
    }

    fun requestDownload(downloadParam: DownloadParam): MpFileDownloading? {
        LogWriter.verbose(TAG, OWNERLESS, "request: $downloadParam, inProgress size: ${downloads.size}")

        // A second request for a target that is already running returns the same MpFileDownloading
        // instead of starting another task.
        var result = getDownloading(downloadParam.target)

        if (result != null) {
            return result
        }

        // For example, with two keys already tracked, a third distinct target only shows a toast
        // and returns null.
        if (downloads.size >= maximumConcurrentDownload) {
            context.showToastResource(R.string.attach_maximum_download_exceeded)
            return null
        }

        // Any failure while building the source or task is logged, result stays null, and nothing
        // is tracked.
        try {
            // get source info
            val source = DownloadSourceFactory.create(database, apiHelper,  downloadParam)

            // create task
            val task = AttachmentDownloadTask(context, database, source, requestTrigger, downloadParam)

            LogWriter.verbose("DownloadRequester", ownerId, "try to download [${source}]");

            // execute task
            result = StreamQueryExecutor(executors, task).startDownload()
        }
        catch (e: MailApiException) {
            LogWriter.error(TAG, OWNERLESS, "unexpected", e)
        }
        catch (e: Exception) {
            LogWriter.error(TAG, OWNERLESS, "unexpected!", e)
        }

        if (result != null) {
            synchronized(downloads) {
                // Stored under the same key that getDownloading and the requestTrigger observer
                // use.
                downloads[downloadParam.target.key] = result
            }
        }

        LogWriter.verbose(TAG, OWNERLESS, "download requested: ${downloadParam.target.key} $result")
        return result
    }

    fun getDownloading(target: TargetParam): MpFileDownloading? {
        var result: MpFileDownloading? = null

        synchronized(downloads) {
            result = downloads[target.key]
        }

        return result
    }

    fun getStoredFilePathMap(targets: List<TargetParam>): LiveData<Map<Long, String>> {
        LogWriter.verbose(TAG, OWNERLESS, "getStoredFilePathMap: ${targets.size} item(s)")

        val result = MutableLiveData<Map<Long, String>>()

        // Runs off the caller's thread and delivers the map with postValue, so observers get it
        // only once all targets are processed.
        executors.executeSingle("get saved paths") {
            // A LinkedHashMap keeps the entries in the order of targets.
            val map = LinkedHashMap<Long, String>()

            for (target in targets) {
                try {
                    // get stored file path
                    val (attachmentId, savePath) = resolveStoredPath(target)

                    // A missing record resolves to an empty path, which is not a file, so it is
                    // treated the same as a deleted file.
                    if (File(savePath).isFile) {
                        map[attachmentId] = savePath
                    } else {
                        notifyFileRemoved(target)
                    }
                }
                catch (e: Exception) {
                    LogWriter.error(TAG, OWNERLESS, "unexpected", e)
                    CrashLogger.recordException(e)
                }
            }

            result.postValue(map)
        }

        return result
    }

    /**
     * Returns the attachment id to use as the map key, paired with the stored path or an empty
     * string.
     */
    private fun resolveStoredPath(target: TargetParam): Pair<Long, String> {
        return when (target) {
            is AttachmentDownloadRequest -> {
                val path = database.settingDao.getSavePath(target.accountId, target.key)
                Pair(target.attachmentId, path ?: "")
            }
            is BoardParam -> {
                // If the board row is not found, the lookup uses account -1, which normally finds
                // no path.
                val contact = database.boardDao.findById(target.boardRowId)
                val accountId: Long = contact?.accountId ?: INVALID_VALUE

                val path = database.settingDao.getSavePath(accountId, target.key)
                Pair(target.attachmentId, path ?: "")
            }
            is EmailParam -> {
                val path = database.settingDao.getSavePath(target.accountId, target.key)
                Pair(target.attachmentId, path ?: "")
            }
            is CalendarParam -> {
                val path = database.settingDao.getSavePath(target.accountId, target.key)
                Pair(target.data.id, path ?: "")
            }
            else -> {
                // The caller catches this per target.
                throw MailApiException(1, "unknown TargetParam")
            }
        }
    }

    private fun notifyFileRemoved(target: TargetParam) {
        LogWriter.verbose(TAG, OWNERLESS, "notifyFileRemoved: $target")

        // Stays -1 for a BoardParam without a board row or for any other subtype; the delete still
        // runs with -1.
        var accountId = INVALID_VALUE
        try {
            when (target) {
                is AttachmentDownloadRequest -> {
                    accountId = target.accountId
                }
                is BoardParam -> {
                    val contact = database.boardDao.findById(target.boardRowId)
                    accountId = contact?.accountId ?: INVALID_VALUE
                }
                is EmailParam -> {
                    accountId = target.accountId
                }
                is CalendarParam -> {
                    accountId = target.accountId
                }
            }

            // Drops the stale saved-path record so the attachment is no longer reported as stored.
            database.settingDao.delete(accountId, target.key)
        }
        catch (e: Exception) {
            LogWriter.error(TAG, OWNERLESS, "unexpected", e)
        }
    }

    /**
     * 캘린더의 inline 이벤트를 저장한다.
     */
    fun requestFromInlineEvent(name: String, param: CalendarParam, isOverWrite: Boolean): MpFileDownloading? {
        LogWriter.verbose(TAG, OWNERLESS, "requestFromInlineEvent")

        // Each call creates its own storage manager.
        val storageManager = AttachmentStorageManager(context)
        var result: MpFileDownloading? = null

        try {
            // Only calendar data that points to a local file can be saved this way; anything else
            // returns null.
            if (param.data !is AttachmentData2.FilePathData) {
                throw MailApiException(50000003

                    , "not inline event")
            }

            // Chosen before the copy starts, so pathLiveData holds the target path at once.
            val savePath = storageManager.chooseSavePath(null, name, isOverWrite)
            val pathLiveData: MutableLiveData<String> = MutableLiveData(savePath.absolutePath)
            val networkState = MutableLiveData<MpNetworkState>()

            // The copy runs on the executor; this method returns before the file exists.
            executors.executeSingle("inline event") {
                saveInlineEvent(param, pathLiveData, networkState, storageManager, savePath)
            }

            // The progress LiveData is left without a value, and this download is not added to
            // downloads, so the concurrency limit and the completion notification do not apply.
            result = MpFileDownloading(
                    MutableLiveData(),
                    networkState,
                    pathLiveData
                    )
        }
        catch (e: Exception) {
            LogWriter.warning(TAG, OWNERLESS, "requestFromInlineEvent error", e)
        }

        return result
    }

    private fun saveInlineEvent(data: CalendarParam, pathLiveData: MutableLiveData<String>, networkState: MutableLiveData<MpNetworkState>, storageManager: AttachmentStorageManager, savePath: StorageManager.AttachmentSavePath) {
        try {
            // use closes the source stream even if saving fails.
            val path = FileInputStream(File((data.data as AttachmentData2.FilePathData).absolutePath)).use { stream ->
                storageManager.saveAttachment(savePath.filename, stream)
            }
            // Replaces the initial path with the one the storage manager actually wrote.
            pathLiveData.postValue(path.absolutePath)

            // Updates the saved-path record if one already exists for this account and key,
            // otherwise inserts it, so each account and key has one record.
            if (database.settingDao.count(data.accountId, data.key) > 0) {
                database.settingDao.update(data.accountId, data.key, path.absolutePath, path.filename)
            }
            else {
                val attachment = AttachmentLocator(data.accountId, data.key, path.filename, path.absolutePath)
                database.settingDao.insert(attachment)
            }

            // Posted last, so loaded means the file and its record are both in place; on failure
            // only a warning is logged and networkState gets no value.
            networkState.postValue(MpNetworkState.loaded())
        }
        catch (e: MailApiException) {
            LogWriter.warning(TAG, OWNERLESS, "requestFromInlineEvent error", e)
        }
        catch (e: Exception) {
            LogWriter.warning(TAG, OWNERLESS, "requestFromInlineEvent error!", e)
        }
    }
}
