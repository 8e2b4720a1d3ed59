package app.task

import account.store.SyncFolderDao
import com.dallanor.aeolos.model.v2.mail.MpMailboxType
import com.dallanor.aeolos.model.v2.mail.MpSystemMailbox
import entity.MailboxInfo

/**
 * The mail folders of one account, read once from the mailboxes table by [reload]. A folder is
 * found by its local row id (MailboxInfo.mailboxId), by its server id (MailboxInfo.uid), or by
 * its system type.
 */
class FolderCache(private val accountId: Long, private val dao: SyncFolderDao) {

    private var folders: List<MailboxInfo> = emptyList()

    /** Reads the account's folders again; returns this cache. */
    fun reload(): FolderCache {
        folders = dao.getAccountSyncs(accountId) ?: emptyList()
        return this
    }

    /** The folder of the given system type, or null when the account has none. */
    fun findSystemFolder(type: MpSystemMailbox): MailboxInfo? =
        folders.firstOrNull { it.mailboxType == type.mailboxType }

    fun findByRowId(rowId: Long): MailboxInfo? = folders.firstOrNull { it.mailboxId == rowId }

    /** Row id of the folder with the given server id, or -1. */
    fun findRowIdByRemoteId(remoteId: Long): Long =
        folders.firstOrNull { it.uid == remoteId }?.mailboxId ?: -1L

    /** Unread count stored for the folder row, 0 when the row is unknown. */
    fun getUnreadCount(rowId: Long): Long = findByRowId(rowId)?.count ?: 0L

    /** Row ids of the virtual folders that mirror messages of other folders: unread, all mail, starred. */
    fun listSystemRowIds(): List<Long> =
        folders.filter { it.mailboxType in VIRTUAL_TYPES }.map { it.mailboxId }

    companion object {
        private val VIRTUAL_TYPES = setOf(MpMailboxType.UNREAD, MpMailboxType.ALL_MAIL, MpMailboxType.STARRED)
    }
}
