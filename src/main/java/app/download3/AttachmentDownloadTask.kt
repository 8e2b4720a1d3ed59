/*
 * Downloads one attachment through a DownloadSource, writes the response stream to local storage
 * and records the saved location in settingDao. getFullPath picks the target path and keeps it in
 * state. saveStream writes under that filename and replaces state with the returned location.
 * onError may delete the file at that same path. Success and failure both post the target key to
 * finishedObserver, so that value alone does not say whether the download worked.
 */
package app.download3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.config.ErrorCode
import app.data.QueryParam
import app.download.StreamQueryOps
import app.log.LogWriter
import app.params.DownloadParam
import app.storage.AttachmentStorageManager
import app.storage.StorageManager
import app.task.MailApiException
import com.dallanor.aeolos.db.MpDatabase
import entity.AttachmentLocator
import retrofit2.Call
import okhttp3.ResponseBody
import java.io.File
import java.io.InputStream

class AttachmentDownloadTask(
    context: Context,
    private val database: MpDatabase,
    private val query: DownloadSource,
    private val finishedObserver: MutableLiveData<String>,
    private val downloadParam: DownloadParam
) : StreamQueryOps<DownloadItem> {
    companion object {
        private const val TAG = "AttachmentReadItemContent"
    }

    private val downloader = AttachmentStorageManager(context)
    /**
     * Shared by getFullPath, saveStream and onError. saveStream and onError read the path
     * getFullPath last chose, so getFullPath has to run first.
     */
    private var state = StorageManager.AttachmentSavePath.empty()
    private val statusLiveData = MutableLiveData<String>("")

    @Throws(MailApiException::class)
    override fun buildParam(): QueryParam<DownloadItem> {
        return query.prepare()
    }

    override fun createCall(param: DownloadItem, progress: MutableLiveData<Int>): Call<ResponseBody> {
        return query.createCall(param, progress)
    }

    override fun saveStream(param: DownloadItem, stream: InputStream) {
        try {
            // The result of saveAttachment replaces state, so the posted path and the stored
            // record use the location actually written, which may differ from the one getFullPath
            // posted.
            state = stream.use { downloader.saveAttachment(state.filename, it) }
            statusLiveData.postValue(state.absolutePath)
            // A positive getInt for this account and target key updates the existing record
            // through put; otherwise a new AttachmentLocator row is inserted.
            if (database.settingDao.getInt(param.account.id, downloadParam.target.key) > 0) {
                database.settingDao.put(param.account.id, downloadParam.target.key, state.absolutePath, state.filename)
            } else {
                val locator = AttachmentLocator(
                    param.account.id,
                    downloadParam.target.key,
                    state.filename,
                    state.absolutePath
                )
                database.settingDao.insert(locator)
            }
            finishedObserver.postValue(downloadParam.target.key)
        } catch (e: MailApiException) {
            throw e
        } catch (e: Exception) {
            throw MailApiException(50000017, "unexpected", e)
        }
    }

    override fun onError(code: Int, message: String) {
        LogWriter.error(TAG, -1, "download failure: $code, $message")
        // keep a partially written file only when the failure was a connection problem
        if (!ErrorCode.isConnectionError(code)) {
            try {
                val f = File(state.absolutePath)
                if (f.exists()) {
                    f.delete()
                }
            } catch (e: Exception) {
                LogWriter.warning(TAG, -1, "ignorable", e)
            }
        }
        finishedObserver.postValue(downloadParam.target.key)
    }

    override fun getFullPath(): LiveData<String> {
        state = downloader.chooseSavePath(
            downloadParam.dirPath,
            downloadParam.filename,
            downloadParam.isOverWrite
        )
        statusLiveData.postValue(state.absolutePath)
        return statusLiveData
    }
}
