/*
 * Caches one sync folder's last-synced time, loading it lazily from the DAO and writing updates
 * through to it. getLastSynced treats 0 as not loaded, so it queries again on each call until it
 * finds a positive value. updateLastSynced changes the cache only after the DAO write succeeds.
 */
package app.folder.sync

import account.store.SyncFolderDao
import app.log.LogWriter
import app.support2.CrashLogger
import app.support2.TaskExecutor
import java.util.concurrent.TimeUnit

class FolderSyncState(
    private val folderDao: SyncFolderDao,
    private val folderRowId: Long
) {

    private var lastSynced: Long = 0L

    /**
     * A missing folder row gives 0, the same value as never synced.
     */
    private fun queryLastSynced(): Long =
        folderDao.getSyncFolderByRowId(folderRowId)?.lastSynced ?: 0L

    fun getLastSynced(): Long {
        if (lastSynced == 0L) {
            // DB 조회는 최대 5초까지만 기다림
            TaskExecutor.runWithTimeout(
                task = ::queryLastSynced,
                timeout = 5,
                unit = TimeUnit.SECONDS
            )
                .takeIf { it != null && it > 0 }
                ?.let { lastSynced = it }

            // If the query returned null or a non-positive value, the log shows 0 and the next
            // call queries again.
            LogWriter.verbose(TAG, -1L, "load last synced [%d] on folder id [%d]", lastSynced, folderRowId)
        }
        return lastSynced
    }

    fun updateLastSynced(lastSynced: Long) {
        LogWriter.verbose(TAG, -1L, "updateSyncState: folderId=$folderRowId, lastSynced=$lastSynced")
        try {
            folderDao.updateLastSynced(folderRowId, lastSynced)
            this.lastSynced = lastSynced
        } catch (e: Exception) {
            CrashLogger.recordException(e)
            LogWriter.error(TAG, -1L, "unexpected", e)
        }
    }

    companion object {
        private const val TAG = "FolderSyncState"
    }
}
