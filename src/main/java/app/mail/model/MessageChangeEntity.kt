/*
 * Records one pending change to a message as old/new pairs for its read flag, starred, pinned and
 * mailbox state. create builds an entry whose new values equal its old ones, so the entry reports
 * no change until a new field is set. matchChange compares two entries for the same account and
 * message. When any pair differs, it returns a copy of the second entry with the old side of each
 * differing pair overwritten.
 */
package app.mail.model

data class MessageChangeEntity(
        var id: Long = 0,
        var accountId: Long = -1,
        var remoteMailboxId: Long = -1,
        var messageId: Long = -1,
        var originFlag: String = "",
        var oldMessageFlag: String = "",
        var newMessageFlag: String = "",
        var oldIsStarred: Boolean = false,
        var newIsStarred: Boolean = false,
        var oldIsPinned: Boolean = false,
        var newIsPinned: Boolean = false,
        var oldMailboxId: Long = -1,
        var newMailboxId: Long = -1,
        var isDelete: Boolean = false,
) {

    companion object {

        fun create(accountId: Long, mailboxId: Long, messageId: Long, originFlag: String, oldMessageFlag: String, oldIsStarred: Boolean, oldIsPinned: Boolean, oldMailboxId: Long): MessageChangeEntity {
            // The new values start equal to the old ones. For example, a starred message gives
            // oldIsStarred = newIsStarred = true until a caller sets newIsStarred.
            return MessageChangeEntity(
                    accountId = accountId,
                    remoteMailboxId = mailboxId,
                    messageId = messageId,
                    originFlag = originFlag,
                    oldMessageFlag = oldMessageFlag,
                    newMessageFlag = oldMessageFlag,
                    oldIsStarred = oldIsStarred,
                    newIsStarred = oldIsStarred,
                    oldIsPinned = oldIsPinned,
                    newIsPinned = oldIsPinned,
                    oldMailboxId = oldMailboxId,
                    newMailboxId = oldMailboxId
            )
        }

        // Copies newItem and sets each changed "old" value to the inverse of its new value (a changed
        // mailbox: to the one the pushed change moved to); null if nothing changed
        fun matchChange(oldItem: MessageChangeEntity, newItem: MessageChangeEntity): MessageChangeEntity? {
            // Entries for different accounts or messages never match, so the result is null even
            // if every other pair differs.
            if (oldItem.accountId != newItem.accountId || oldItem.messageId != newItem.messageId) {
                return null
            }
            var diff: MessageChangeEntity? = null
            // A difference in either half of a pair counts. The first differing pair makes the
            // copy and later pairs reuse it, so all adjustments land on one copy of newItem.
            if (oldItem.newMessageFlag != newItem.newMessageFlag || oldItem.oldMessageFlag != newItem.oldMessageFlag) {
                diff = newItem.copy()
                // Only "N" maps to "Y"; any other newMessageFlag, including "", gives "N". For
                // example, newMessageFlag "R" gives oldMessageFlag "N".
                diff.oldMessageFlag = if (newItem.newMessageFlag == "N") "Y" else "N"
            }
            if (oldItem.newIsStarred != newItem.newIsStarred || oldItem.oldIsStarred != newItem.oldIsStarred) {
                if (diff == null) {
                    diff = newItem.copy()
                }
                diff.oldIsStarred = !newItem.newIsStarred
            }
            if (oldItem.newIsPinned != newItem.newIsPinned || oldItem.oldIsPinned != newItem.oldIsPinned) {
                if (diff == null) {
                    diff = newItem.copy()
                }
                diff.oldIsPinned = !newItem.newIsPinned
            }
            if (oldItem.newMailboxId != newItem.newMailboxId || oldItem.oldMailboxId != newItem.oldMailboxId) {
                if (diff == null) {
                    diff = newItem.copy()
                }
                // Unlike the other pairs, this value comes from oldItem. For example, if oldItem
                // moved to 7 and newItem to 9, the result has oldMailboxId 7 and newMailboxId 9.
                diff.oldMailboxId = oldItem.newMailboxId
            }
            return diff
        }

    }
}
