/*
 * Decides whether a folder may sync with the remote side now and returns a SyncLockState. A
 * lastSynced of 0 always allows a sync. Otherwise a request lock blocks first, if a
 * FolderReloadLock was given. Then a minimum idle period after the last sync, 15 seconds by
 * default, blocks until it has passed.
 */
package app.folder.sync

import app.log.LogWriter
import app.support2.TaskExecutor
import app.task.FolderReloadLock
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class RemoteSyncAllowChecker(
    private val idleDuration: Long = RemoteSyncMinimumDuration,
    private val folderSyncLockChecker: FolderReloadLock? = null
) {

    fun checkAllowed(lastSynced: Long): SyncLockState {
        LogWriter.verbose(TAG, -1L, "isAllowed ? $lastSynced")
        if (lastSynced == 0L) {
            LogWriter.verbose(TAG, -1L, "init sync allowed")
            return SyncLockState.NOT_LOCKED
        }

        // 요청에 의한 sync lock 여부 확인 (최대 3초 대기)
        val isRequestLock = folderSyncLockChecker?.run {
            // Any exception from the timed lock check counts as not locked.
            try {
                TaskExecutor.runWithTimeout({ isLocked() }, 3_000, TimeUnit.MILLISECONDS)
            } catch (e: Exception) {
                false
            }
        }
        // isRequestLock is null when no lock checker was supplied, so the code goes on to the time
        // check.
        if (isRequestLock == true) {
            LogWriter.verbose(TAG, -1L, "not allowed ! [folder locked]")
            return SyncLockState.LOCKED_BY_REQUEST
        }

        // Example: lastSynced 100000 with the default 15000 gives allowedFrom 115000. At a current
        // time of 110000, elapsed is -5000, so the folder stays locked for 5000 ms more.
        val allowedFrom = lastSynced + idleDuration
        val elapsed = System.currentTimeMillis() - allowedFrom

        return when {
            elapsed < 0 -> {
                LogWriter.verbose(TAG, -1L, "not allowed ! [duration:$idleDuration, idle until ${abs(elapsed)} ms]")
                SyncLockState.LOCKED_BY_TIME
            }
            else -> SyncLockState.NOT_LOCKED
        }
    }

    companion object {
        private const val TAG = "RemoteSyncAllowChecker"
        const val RemoteSyncMinimumDuration: Long = 15 * 1_000L // 15 sec
    }
}
