/*
 * Declares access to stored message snippets, each row tied to a mailbox and a message id, with
 * account-wide variants. Many default methods only forward to the base statements under other
 * names. The multi-row delete helpers are built on delete(mailboxId, messageId): they call it once
 * per message or mailbox and sum the counts. countUnread and countByMailbox return Long, while the
 * other count methods return Int.
 */
package app.contacts5

import androidx.paging.DataSource
import app.mail.model.MessageSnippetEntity
import app.mail.model.MessageSyncState
import app.mail.model.RecipientRef
import entity.ContactSyncState

interface MailboxMessageDao {

    /**
     * Base single-row lookup; findInFolder, findSnippet and findMessage below forward to it
     * unchanged.
     */
    fun findByMessage(mailboxId: Long, messageId: Long): MessageSnippetEntity?

    fun findByAccountMessage(accountId: Long, messageId: Long): List<MessageSnippetEntity>

    /**
     * Declares a nullable row id, unlike the non-null list of insertAll.
     */
    fun insert(entity: MessageSnippetEntity): Long?

    fun insertAll(entities: List<MessageSnippetEntity>): List<Long>

    fun update(entity: MessageSnippetEntity): Int

    /**
     * updateFlag takes an Int flag keyed by folder and message and declares no result, while
     * updateFlagByName takes a String flag for several messages of an account.
     */
    fun updateFlag(folderId: Long, messageId: Long, messageFlag: Int): Unit

    fun updateDisplayName(mailboxId: Long, messageId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int

    fun updateMessageName(accountId: Long, messageId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int

    /**
     * Starred and pinned states are passed as Int values for every listed message of the account.
     */
    fun updateStarred(accountId: Long, messageIds: Array<out Long>, isStarred: Int): Int

    fun updatePinned(accountId: Long, messageIds: Array<out Long>, isPinned: Int): Int

    fun updateFlagByName(accountId: Long, messageIds: Array<out Long>, messageFlag: String): Int

    /**
     * Base single-row delete. deleteSnippet and the summing delete helpers below call it, so its
     * count is what they add up.
     */
    fun delete(mailboxId: Long, messageId: Long): Int

    fun countMessage(mailboxId: Long, messageId: Long): Int

    fun countUnreadMail(mailboxId: Long): Int

    fun countFlagged(accountId: Long, messageId: Long): Int

    fun countByMessageIds(mailboxId: Long, messageIds: Array<out Long>): Int

    /**
     * findPairs filters by account, while findSyncStates filters by mailbox ids; both return
     * MessageSyncState lists.
     */
    fun findPairs(accountId: Long, messageIds: Array<out Long>): List<MessageSyncState>

    fun countInMailboxes(mailboxIds: Array<out Long>, messageId: Long): Int

    /**
     * Filters by a mailbox list and a message list, while getRecipientRefs returns the same
     * RecipientRef type filtered by account.
     */
    fun findByMessageIds(mailboxId: Array<out Long>, messageId: Array<out Long>): List<RecipientRef>

    fun findIdsByMessages(accountId: Long, messageIds: Array<out Long>): List<Long>

    fun updateMailboxName(accountId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int

    fun findFirstId(mailboxId: Long): Long

    /**
     * findIdsInRange, findIdsByOffset and findIdsPage share the same mailbox, offset and limit
     * parameters.
     */
    fun findIdsInRange(mailboxId: Long, offset: Int, limit: Int): List<Long>

    fun countUnread(mailboxId: Long): Long

    fun countByMailbox(mailboxId: Long): Long

    fun countByAccount(accountId: Long, mailboxId: Long): Int

    /**
     * Declares a nullable id, unlike findFirstId, findPrevId, findNextId and findPosition.
     */
    fun findLatestId(accountId: Long): Long?

    fun findFlags(accountId: Long, messageId: Long): List<ContactSyncState>

    fun findIdsByOffset(mailboxId: Long, offset: Int, limit: Int): List<Long>

    fun findIdsPage(mailboxId: Long, offset: Int, limit: Int): List<Long>

    fun findPrevId(mailboxId: Long, messageId: Long): Long

    fun findNextId(mailboxId: Long, messageId: Long): Long

    fun findPosition(mailboxId: Long, messageId: Long): Long

    /**
     * pageAll, pageMailbox and pageByMailbox have the same mailbox-only signature and item type.
     */
    fun pageAll(mailboxId: Long): DataSource.Factory<Int, MessageSnippetEntity>

    fun pageMailbox(mailboxId: Long): DataSource.Factory<Int, MessageSnippetEntity>

    fun pageByMailbox(mailboxId: Long): DataSource.Factory<Int, MessageSnippetEntity>

    /** Stored state (row, mailbox row, message, flags) of the messages in any of the mailboxes. */
    fun findSyncStates(mailboxIds: Array<out Long>, messageIds: Array<out Long>): List<MessageSyncState>

    /** Sender and message id of the account's rows of these messages. */
    fun getRecipientRefs(accountId: Long, messageIds: Array<out Long>): List<RecipientRef>

    /** Deletes the read messages of one mailbox of the account. */
    fun deleteReadSnippets(accountId: Long, mailboxId: Long): Int

    // The same statements under the names the mail update, draft and worker code call them by.

    fun findInFolder(mailboxId: Long, messageId: Long): MessageSnippetEntity? = findByMessage(mailboxId, messageId)

    /**
     * Forwards to findByMessage, as do findInFolder and findMessage.
     */
    fun findSnippet(mailboxId: Long, messageId: Long): MessageSnippetEntity? = findByMessage(mailboxId, messageId)

    fun findMessage(mailboxId: Long, messageId: Long): MessageSnippetEntity? = findByMessage(mailboxId, messageId)

    fun findAllByMessageId(accountId: Long, messageId: Long): List<MessageSnippetEntity> =
        findByAccountMessage(accountId, messageId)

    fun findMessagesByRemoteId(accountId: Long, messageId: Long): List<MessageSnippetEntity> =
        findByAccountMessage(accountId, messageId)

    fun deleteSnippet(mailboxId: Long, messageId: Long): Int = delete(mailboxId, messageId)

    fun countSnippets(mailboxId: Long, messageId: Long): Int = countMessage(mailboxId, messageId)

    /**
     * updateMailbox is keyed by mailbox and forwards to updateDisplayName, while
     * updateRemoteMailbox is keyed by account and forwards to updateMessageName.
     */
    fun updateMailbox(mailboxId: Long, messageId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int =
        updateDisplayName(mailboxId, messageId, remoteMailboxId, absoluteDisplayName)

    fun updateRemoteMailbox(accountId: Long, messageId: Long, remoteMailboxId: Long, absoluteDisplayName: String): Int =
        updateMessageName(accountId, messageId, remoteMailboxId, absoluteDisplayName)

    fun updateMessageFlag(accountId: Long, messageIds: Array<out Long>, messageFlag: String): Int =
        updateFlagByName(accountId, messageIds, messageFlag)

    /** Row ids of the account's rows of these messages. */
    fun findMailboxIds(accountId: Long, messageIds: Array<out Long>): List<Long> = findIdsByMessages(accountId, messageIds)

    /** Deletes the messages from one mailbox; returns the rows removed. */
    fun deleteSnippets(mailboxId: Long, messageIds: Array<out Long>): Int = messageIds.sumOf { delete(mailboxId, it) }

    /** Deletes the message from each of the mailboxes; returns the rows removed. */
    fun deleteFromFolders(mailboxIds: Array<out Long>, messageId: Long): Int = mailboxIds.sumOf { delete(it, messageId) }

    /** Deletes the message from every mailbox of the account; returns the rows removed. */
    fun deleteMessage(accountId: Long, messageId: Long): Int =
        findByAccountMessage(accountId, messageId).sumOf { delete(it.mailboxId, messageId) }

    /**
     * Forwards to deleteMessage, which lists the account's rows of the message with
     * findByAccountMessage and deletes each from its own mailbox. For example, a message stored in
     * mailboxes 3 and 5 gives delete(3, id) + delete(5, id). With no rows found it returns 0 and
     * deletes nothing.
     */
    fun removeQuota(accountId: Long, messageId: Long): Int = deleteMessage(accountId, messageId)
}
