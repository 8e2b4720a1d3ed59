package app.snippet2

import app.contacts5.MailboxMessageDao

/**
 * Deletes every message row of one mailbox: the list rows are dropped before a refreshed first
 * page is stored, and when a mailbox is emptied. Returns the number of rows deleted.
 */
fun MailboxMessageDao.deleteByMailboxId(mailboxId: Long): Int {
    var deleted = 0
    findIdsInRange(mailboxId, 0, Int.MAX_VALUE).forEach { messageId ->
        deleted += delete(mailboxId, messageId)
    }
    return deleted
}
