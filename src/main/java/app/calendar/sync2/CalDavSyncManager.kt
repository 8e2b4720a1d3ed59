/*
 * Creates CalDAV download and upload tasks for an account and returns each wrapped in a
 * LocalExecutor as a ResultProvider. Every task of one direction gets the same AtomicBoolean,
 * which the two active properties read. Both directions share calendarRefresher, which reloads an
 * account's calendars from the database and posts them to the observer LiveData. Both also share
 * the loading LiveData.
 */
package app.calendar.sync2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.DataApiFactory
import app.calendar8.CalDavDownSync
import app.calendar8.CalDavUploadTask
import app.data.ResultProvider
import app.executor.LocalExecutor
import app.log.LogWriter
import com.dallanor.aeolos.db.MpDatabase
import com.dallanor.aeolos.model.MpProgressObserver
import com.dallanor.aeolos.model.MpResource
import com.dallanor.aeolos.model.v2.calendar.MpCalendarFolder
import java.util.concurrent.atomic.AtomicBoolean

class CalDavSyncManager(
    private val context: Context,
    private val database: MpDatabase,
    private val apiHelper: DataApiFactory,
    private val observer: MutableLiveData<MpResource<List<MpCalendarFolder>>>,
    private val loading: MutableLiveData<MpResource<Unit>>,
) {

    companion object {
        private const val TAG = "MpCalDavSyncManager"
    }

    /**
     * Equality and hashing cover all three fields. For example, forUpload(5) equals DataParam(5,
     * SyncType.UPLOAD, false).
     */
    class DataParam(
        val accountId: Long,
        val syncType: SyncType,
        val syncHierarchy: Boolean,
    ) {

        companion object {
            fun forSync(
                accountId: Long,
                syncHierarchy: Boolean
            ): DataParam {
                return DataParam(accountId, SyncType.SYNC, syncHierarchy)
            }

            fun forUpload(
                accountId: Long
            ): DataParam {
                // Uploads always carry syncHierarchy false.
                return DataParam(accountId, SyncType.UPLOAD,false)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataParam) return false

            if (accountId != other.accountId) return false
            if (syncType != other.syncType) return false
            return syncHierarchy == other.syncHierarchy
        }

        override fun hashCode(): Int {
            var result = accountId.hashCode()
            result = 31 * result + syncType.hashCode()
            // The boolean contributes 1 or 0, keeping hashCode consistent with equals.
            result = 31 * result + (if (syncHierarchy) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "DataParam(accountId=$accountId, syncType=$syncType, syncHierarchy=$syncHierarchy)"
        }
    }

    enum class SyncType {
        UPLOAD, SYNC
    }

    /**
     * One flag per direction, handed to each task of that direction. This class only reads the
     * flags.
     */
    private val downSyncRunning = AtomicBoolean(false)
    private val upSyncRunning = AtomicBoolean(false)

    // whether a task of either direction is running now
    val isDownSyncActive: Boolean get() = downSyncRunning.get()

    /**
     * Reads the upload flag, the counterpart of isDownSyncActive.
     */
    val isUpSyncActive: Boolean get() = upSyncRunning.get()

    /**
     * postValue lets the refresh run off the main thread. The calendar query itself runs on
     * whichever thread calls this lambda.
     */
    private val calendarRefresher: (Long) -> Unit = { accountId ->
        val calendars = database.calendarDao.getByAccountId(accountId)
        observer.postValue(MpResource.success(accountId, calendars))

        LogWriter.verbose(TAG, accountId, "calendar observer refreshed !")
    }

    /**
     * Each call builds a new task. The running flag is shared, so concurrent calls pass the same
     * downSyncRunning instance.
     */
    fun downSync(
        accountId: Long,
        resync: Boolean,
        targetCalendar: String?,
        progress: MpProgressObserver?,
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose(TAG, accountId, "downSync: $resync, $targetCalendar")

        val task = CalDavDownSync(
            context,
            database,
            apiHelper,
            calendarRefresher,
            loading,
            downSyncRunning,
            accountId,
            resync,
            targetCalendar,
            progress
        )

        return LocalExecutor(task)
    }

    /**
     * Upload takes only the account id and shares upSyncRunning across calls.
     */
    fun upSync(
        accountId: Long
    ): ResultProvider<MpResource<Boolean>> {
        LogWriter.verbose(TAG, accountId, "upsync")

        val task = CalDavUploadTask(
            context,
            database,
            apiHelper,
            calendarRefresher,
            loading,
            upSyncRunning,
            accountId
        )

        return LocalExecutor(task)
    }
}
