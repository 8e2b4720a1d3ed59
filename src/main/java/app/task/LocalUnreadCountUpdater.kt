package app.task

import account.store.SyncFolderDao
import app.log.LogWriter
import app.mail.model.MessageSnippetEntity
import app.mail.model.MessageSyncState
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox

/**
 * Keeps the unread counts stored on the account's mailboxes in step with local message actions,
 * until the next mailbox sync brings the server's counts. Counts come from the folder cache as it
 * was read before the action and never go below 0. The virtual Unread mailbox follows every change
 * of a real folder.
 *
 * oldValues are the stored states of the messages before the action; a state whose messageFlag is
 * an unread flag (N, Z) counts as an unread message.
 */
class LocalUnreadCountUpdater(
    private val accountId: Long,
    private val dao: SyncFolderDao,
    private val cache: FolderCache
) {
    private val unreadRowId: Long = cache.findSystemFolder(MpSystemMailbox.UNREAD)?.mailboxId ?: -1L

    /** Counts written so far by this updater, so several steps of one action add up. */
    private val counts = HashMap<Long, Long>()

    private fun unreadOf(oldValues: List<MessageSyncState>): Long =
        oldValues.distinctBy { it.messageId }.count { MessageSnippetEntity.isUnreadFlag(it.messageFlag) }.toLong()

    private fun add(rowId: Long, delta: Long) {
        if (rowId < 0 || delta == 0L || cache.findByRowId(rowId) == null) return
        val current = counts[rowId] ?: cache.getUnreadCount(rowId)
        val updated = maxOf(0L, current + delta)
        counts[rowId] = updated
        dao.updateItemCount(rowId, updated)
        LogWriter.verbose(TAG, accountId, "unread count of $rowId: $current -> $updated")
    }

    /** Adds delta to the folder and, unless the folder is the Unread mailbox itself, to Unread. */
    private fun addWithUnreadBox(rowId: Long, delta: Long) {
        add(rowId, delta)
        if (rowId != unreadRowId) add(unreadRowId, delta)
    }

    /**
     * Messages marked read (read) or unread in the folder. oldValues hold only the messages whose
     * flag changes, so each of them moves the count by one.
     */
    fun processUnread(read: Boolean, folderRowId: Long, messageIds: Array<Long>, oldValues: List<MessageSyncState>) {
        val changed = oldValues.map { it.messageId }.distinct().count { it in messageIds }.toLong()
        addWithUnreadBox(folderRowId, if (read) -changed else changed)
    }

    /** Messages removed from the folder for good: their unread ones leave its count. */
    fun processDelete(folderRowId: Long, messageIds: Array<Long>, oldValues: List<MessageSyncState>) {
        addWithUnreadBox(folderRowId, -unreadOf(oldValues.filter { it.messageId in messageIds }))
    }

    /** Messages moved from one folder to another: their unread ones move with them. */
    fun processMove(srcRowId: Long, dstRowId: Long, messageIds: Array<Long>, oldValues: List<MessageSyncState>) {
        if (srcRowId == dstRowId) return
        val unread = unreadOf(oldValues.filter { it.messageId in messageIds })
        add(srcRowId, -unread)
        add(dstRowId, unread)
    }

    /**
     * One message of the folder with this server id arrived unread (unread) or was read; used
     * when a pushed message has been loaded.
     */
    fun processRead(unread: Boolean, remoteFolderId: Long) {
        val rowId = cache.findRowIdByRemoteId(remoteFolderId)
        addWithUnreadBox(rowId, if (unread) 1L else -1L)
    }

    companion object {
        private const val TAG = "LocalUnreadCount"
    }
}
