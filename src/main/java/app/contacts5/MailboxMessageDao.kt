package app.contacts5

import androidx.paging.DataSource
import app.mail.model.MessageSnippetEntity
import app.mail.model.MessageSyncState
import app.mail.model.RecipientRef
import entity.ContactSyncState

interface MailboxMessageDao {

    fun findByMessage(mailboxId: Long, messageId: Long): MessageSnippetEntity?

    fun findByAccountMessage(accountId: Long, messageId: Long): List<MessageSnippetEntity>

    /**
     * A single insert returns a nullable id, while insertAll returns a non-null list.
     */
    fun insert(entity: MessageSnippetEntity): Long?

    fun insertAll(entities: List<MessageSnippetEntity>): List<Long>

    fun update(entity: MessageSnippetEntity): Int

    /**
     * Returns Unit, so the caller gets no row count. The other update methods return an Int.
     */
    fun updateFlag(folderId: Long, messageId: Long, messageFlag: Int): Unit

    fun updateDisplayName(mailboxId: Long, messageId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int

    fun updateMessageName(accountId: Long, messageId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int

    /**
     * Array<out Long> accepts any Array<Long>. isStarred and isPinned are passed as Int, not
     * Boolean.
     */
    fun updateStarred(accountId: Long, messageIds: Array<out Long>, isStarred: Int): Int

    fun updatePinned(accountId: Long, messageIds: Array<out Long>, isPinned: Int): Int

    /**
     * messageFlag is a String here, unlike the Int flag that updateFlag takes.
     */
    fun updateFlagByName(accountId: Long, messageIds: Array<out Long>, messageFlag: String): Int

    fun delete(mailboxId: Long, messageId: Long): Int

    fun countMessage(mailboxId: Long, messageId: Long): Int

    fun countUnreadMail(mailboxId: Long): Int

    fun countFlagged(accountId: Long, messageId: Long): Int

    fun countByMessageIds(mailboxId: Long, messageIds: Array<out Long>): Int

    fun findPairs(accountId: Long, messageIds: Array<out Long>): List<MessageSyncState>

    fun countInMailboxes(mailboxIds: Array<out Long>, messageId: Long): Int

    /**
     * Both arguments are arrays, despite the singular parameter names.
     */
    fun findByMessageIds(mailboxId: Array<out Long>, messageId: Array<out Long>): List<RecipientRef>

    fun findIdsByMessages(accountId: Long, messageIds: Array<out Long>): List<Long>

    fun updateMailboxName(accountId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int

    fun findFirstId(mailboxId: Long): Long

    fun findIdsInRange(mailboxId: Long, offset: Int, limit: Int): List<Long>

    fun countUnread(mailboxId: Long): Long

    fun countByMailbox(mailboxId: Long): Long

    fun countByAccount(accountId: Long, mailboxId: Long): Int

    /**
     * Nullable, unlike findFirstId, findPrevId and findNextId, which always return a Long.
     */
    fun findLatestId(accountId: Long): Long?

    fun findFlags(accountId: Long, messageId: Long): List<ContactSyncState>

    fun findIdsByOffset(mailboxId: Long, offset: Int, limit: Int): List<Long>

    fun findIdsPage(mailboxId: Long, offset: Int, limit: Int): List<Long>

    fun findPrevId(mailboxId: Long, messageId: Long): Long

    fun findNextId(mailboxId: Long, messageId: Long): Long

    fun findPosition(mailboxId: Long, messageId: Long): Long

    fun pageAll(mailboxId: Long): DataSource.Factory<Int, MessageSnippetEntity>

    fun pageMailbox(mailboxId: Long): DataSource.Factory<Int, MessageSnippetEntity>

    fun pageByMailbox(mailboxId: Long): DataSource.Factory<Int, MessageSnippetEntity>
}
