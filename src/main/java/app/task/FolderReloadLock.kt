/*
 * Keeps a per-account set of folder row ids whose reload is blocked, stored as badge rows in
 * AlarmSettingDao. isLocked checks the constructor's folder against the stored ids, and
 * lockFolders adds rows only for ids not yet stored. unlockAll deletes all such rows for the
 * account. Each call reads the stored ids fresh, so it reflects the database at that moment.
 */
package app.task

import account.store.AlarmSettingDao
import app.log.LogWriter
import app.support2.SettingEntityFactory

/**
 * 재로딩을 전혀 하지 않게 만드는 설정
 */
class FolderReloadLock(private val dao: AlarmSettingDao,
                             private val accountId: Long,
                             private val folderId: Long = -1L) {
    companion object {
        private const val TAG = "DoNotFolderReload"
    }

    private fun lockFolder(locked: List<Long>, folderRowId: Long) {
        if (locked.contains(folderRowId)) {
            LogWriter.debug(TAG, accountId, "lock folder already exist. $folderRowId")
        }
        // elsewise
        else {
            val entity = SettingEntityFactory.createFolderReload(accountId, folderRowId)
            dao.insertBadge(entity)
            LogWriter.debug(TAG, accountId, "lock folder was added. $folderRowId")
        }
    }

    private fun loadLockedFolders(accountId: Long) : List<Long> = try {
        dao.getBadges(accountId, "do_not_folder_reload", "folder_id").map {
            // A row with no value maps to -1, which never counts as locked because isFolderLocked
            // returns false for -1 first.
            it.valueOrNull?.toLong() ?: -1L }
    }
    catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }

    private fun isFolderLocked(folderRowId: Long) : Boolean {
        LogWriter.debug(TAG, accountId, "isLocked ? folderRowId=$folderRowId")

        // 없는 폴더인 경우에는 false를 반환
        if (folderRowId == -1L) return false

        val locked = this.loadLockedFolders(accountId)

        LogWriter.verbose(TAG, accountId, "${locked.size} folder(s) locked")

        return locked.contains(folderRowId)
    }

    fun isLocked() : Boolean {
        return isFolderLocked(folderId)
    }

    fun lockFolders(folderRowIds: List<Long>)  {
        LogWriter.debug(TAG, accountId, "lock. ${folderRowIds.size} folder(s)")
        // The list is read once before the loop and not updated after inserts, so an id repeated
        // within folderRowIds is inserted once per occurrence.
        val locked = this.loadLockedFolders(accountId)

        folderRowIds.forEach {
            this@FolderReloadLock.lockFolder(locked, it)
        }
    }

    fun unlockAll() {
        LogWriter.debug(TAG, accountId, "unlockAll")
        try {
            dao.deleteBadgesByTag(accountId, "do_not_folder_reload")
        }
        catch (e: Exception) {
            LogWriter.errorWithThrowable(TAG, accountId, "unexpected", e)
        }
    }
}
