/*
 * Holds one message-list row: ids, subject, time, a single-letter read flag, star and pin state,
 * sender and recipient, and a flags bitmask. The companion maps an IMessageSnippet onto these
 * fields. It also supplies a DiffUtil callback that tells a RecyclerView adapter which rows are
 * the same message and which need rebinding. Its two helpers sort the read flag into read and
 * unread letters. isUnread depends only on messageFlag through those helpers.
 */
package app.mail.model

import androidx.recyclerview.widget.DiffUtil
import app.util.DateFormatter
import entity.MessageFixEntity
import com.dallanor.aeolos.data.v2.mail.IMessageSnippet
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.model.MpFlags
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpRecipient
import org.joda.time.DateTime

data class MessageSnippetEntity(
        var id: Long = 0,
        var accountId: Long = -1,
        var mailboxId: Long = -1,
        var messageId: Long = -1,
        var remoteMailboxId: Long = -1,
        var subject: String = "",
        var receivedDateTime: DateTime = DateFormatter.defaultDateTime(),
        var recipientCount: Int = 0,
        var messageFlag: String = "",
        var originFlag: String = "",
        var hasAttachments: Boolean = false,
        var isStarred: Boolean = false,
        var isPinned: Boolean = false,
        var importance: MpImportance = MpImportance.NORMAL,
        var fromRecipient: MpRecipient = MpRecipient.NONE,
        var toRecipient: MpRecipient = MpRecipient.NONE,
        var absoluteDisplayName: String = "",
        var flags: Long = 0,
) {


    /**
     * True only for "N" or "Z" in any case. The default empty messageFlag is neither read nor
     * unread, so this returns false.
     */
    fun isUnread(): Boolean {
        return isUnreadFlag(messageFlag)
    }

    companion object SnippetFactory {
        val diffCallback = object : DiffUtil.ItemCallback<MessageSnippetEntity>() {
            // Identity rests on messageId alone, so a message whose mailbox or flag changes keeps
            // its row and is only rebound.
            override fun areItemsTheSame(oldItem: MessageSnippetEntity, newItem: MessageSnippetEntity): Boolean {
                return oldItem.messageId == newItem.messageId
            }

            // Subject, importance, recipients and recipientCount are never compared, so a change
            // to only those fields leaves the row as it was.
            override fun areContentsTheSame(oldItem: MessageSnippetEntity, newItem: MessageSnippetEntity): Boolean {
                if (oldItem.messageId != newItem.messageId) return false
                if (oldItem.messageFlag != newItem.messageFlag) return false
                if (oldItem.isStarred != newItem.isStarred) return false
                if (oldItem.mailboxId != newItem.mailboxId) return false
                // Only newItem's flags are checked. Time and pin changes count only when the new
                // row is an online draft; for other rows they are ignored.
                if (MpFlags.isOnlineDraft(newItem.flags)) {
                    if (oldItem.receivedDateTime.millis != newItem.receivedDateTime.millis) return false
                    if (oldItem.isPinned != newItem.isPinned) return false
                }
                if (oldItem.absoluteDisplayName != newItem.absoluteDisplayName) return false
                if (oldItem.hasAttachments != newItem.hasAttachments) return false

                return true
            }

        }

        fun create(accountId: Long, mailboxRowId: Long, flags: Long, dto: IMessageSnippet): MessageSnippetEntity {
            // Each field takes the DTO property written beside it, whatever its name. createFixed
            // repeats this mapping, so a change here must be repeated there.
            return MessageSnippetEntity(
                    absoluteDisplayName = dto.preview,
                    messageId = dto.messageId,
                    accountId = accountId,
                    mailboxId = mailboxRowId,
                    subject = dto.subject,
                    remoteMailboxId = dto.size,
                    receivedDateTime = dto.requestedAt,
                    recipientCount = dto.attachmentCount,
                    messageFlag = dto.comment,
                    originFlag = dto.category,
                    hasAttachments = dto.isRead,
                    isStarred = dto.isFlagged,
                    isPinned = dto.isStarred,
                    importance = dto.importance,
                    fromRecipient = RecipientDto.toRecipient(dto.sender),
                    toRecipient = RecipientDto.toRecipient(dto.from),
                    flags = flags,
            )
        }

        /**
         * Same mapping as create except that hasAttachments comes from the fixed entity instead
         * of the snippet.
         */
        fun createFixed(accountId: Long, mailboxRowId: Long, flags: Long, dto: IMessageSnippet, fixed: MessageFixEntity): MessageSnippetEntity {
            return MessageSnippetEntity(
                    absoluteDisplayName = dto.preview,
                    messageId = dto.messageId,
                    accountId = accountId,
                    mailboxId = mailboxRowId,
                    subject = dto.subject,
                    remoteMailboxId = dto.size,
                    receivedDateTime = dto.requestedAt,
                    recipientCount = dto.attachmentCount,
                    messageFlag = dto.comment,
                    originFlag = dto.category,
                    hasAttachments = fixed.hasAttachments,
                    isStarred = dto.isFlagged,
                    isPinned = dto.isStarred,
                    importance = dto.importance,
                    fromRecipient = RecipientDto.toRecipient(dto.sender),
                    toRecipient = RecipientDto.toRecipient(dto.from),
                    flags = flags,
            )
        }

        /**
         * Matches "Y", "F" or "R" ignoring case; null or any other value gives false.
         */
        fun isReadFlag(readFlag: String?): Boolean {
            return "Y".equals(readFlag, true) ||
                    "F".equals(readFlag, true) ||
                    "R".equals(readFlag, true)
        }

        /**
         * Matches "N" or "Z" ignoring case; null gives false. A flag such as "" or "X" is neither
         * read nor unread by these two helpers.
         */
        fun isUnreadFlag(readFlag: String?): Boolean {
            return "N".equals(readFlag, true) ||
                    "Z".equals(readFlag, true)
        }
    }
}
