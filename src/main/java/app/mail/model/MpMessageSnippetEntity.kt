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

/**
 * List row for one message.
 */
data class MpMessageSnippetEntity(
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
        var fromRecipient: MpRecipient = MpRecipient.getNone(),
        var toRecipient: MpRecipient = MpRecipient.getNone(),
        var absoluteDisplayName: String = "",
        var flags: Long = 0,
) {


    /**
     * isUnreadFlag is not the inverse of isReadFlag: an empty or unknown flag is neither read nor
     * unread, so this returns false for it.
     */
    fun isUnread(): Boolean {
        return isUnreadFlag(messageFlag)
    }

    companion object SnippetFactory {
        val diffCallback = object : DiffUtil.ItemCallback<MpMessageSnippetEntity>() {
            override fun areItemsTheSame(oldItem: MpMessageSnippetEntity, newItem: MpMessageSnippetEntity): Boolean {
                // Identity is the message id alone, so a row that moves to another mailbox keeps
                // its position and is rebound, not removed and reinserted.
                return oldItem.messageId == newItem.messageId
            }

            override fun areContentsTheSame(oldItem: MpMessageSnippetEntity, newItem: MpMessageSnippetEntity): Boolean {
                if (oldItem.messageId != newItem.messageId) return false
                if (oldItem.messageFlag != newItem.messageFlag) return false
                if (oldItem.isStarred != newItem.isStarred) return false
                if (oldItem.mailboxId != newItem.mailboxId) return false
                // Received time and pin state are compared only for online drafts; for other
                // messages a change in just those fields does not redraw the row.
                if (MpFlags.isOnlineDraft(newItem.flags)) {
                    if (oldItem.receivedDateTime.d() != newItem.receivedDateTime.d()) return false
                    if (oldItem.isPinned != newItem.isPinned) return false
                }
                if (oldItem.absoluteDisplayName != newItem.absoluteDisplayName) return false
                if (oldItem.hasAttachments != newItem.hasAttachments) return false

                return true
            }

        }

        fun fromDto(accountId: Long, mailboxRowId: Long, flags: Long, dto: IMessageSnippet): MpMessageSnippetEntity {
            return MpMessageSnippetEntity(
                    absoluteDisplayName = dto.getPreview(),
                    messageId = dto.getMessageId(),
                    accountId = accountId,
                    mailboxId = mailboxRowId,
                    subject = dto.getSubject(),
                    remoteMailboxId = dto.getSize(),
                    receivedDateTime = dto.getRequestedAt(),
                    recipientCount = dto.getAttachmentCount(),
                    messageFlag = dto.getComment(),
                    originFlag = dto.getCategory(),
                    hasAttachments = dto.isRead(),
                    isStarred = dto.isFlagged(),
                    isPinned = dto.isStarred(),
                    importance = dto.getImportance(),
                    fromRecipient = RecipientDto.toRecipient(dto.getSender()),
                    toRecipient = RecipientDto.toRecipient(dto.getFrom()),
                    flags = flags,
            )
        }

        /**
         * Same mapping as fromDto except that hasAttachments comes from the fixed entity instead
         * of the snippet.
         */
        fun fromDtoFixed(accountId: Long, mailboxRowId: Long, flags: Long, dto: IMessageSnippet, fixed: MessageFixEntity): MpMessageSnippetEntity {
            return MpMessageSnippetEntity(
                    absoluteDisplayName = dto.getPreview(),
                    messageId = dto.getMessageId(),
                    accountId = accountId,
                    mailboxId = mailboxRowId,
                    subject = dto.getSubject(),
                    remoteMailboxId = dto.getSize(),
                    receivedDateTime = dto.getRequestedAt(),
                    recipientCount = dto.getAttachmentCount(),
                    messageFlag = dto.getComment(),
                    originFlag = dto.getCategory(),
                    hasAttachments = fixed.hasAttachments(),
                    isStarred = dto.isFlagged(),
                    isPinned = dto.isStarred(),
                    importance = dto.getImportance(),
                    fromRecipient = RecipientDto.toRecipient(dto.getSender()),
                    toRecipient = RecipientDto.toRecipient(dto.getFrom()),
                    flags = flags,
            )
        }

        /**
         * Matching ignores case, so "y", "f" and "r" also count as read; null returns false.
         */
        fun isReadFlag(readFlag: String?): Boolean {
            return "Y".equals(readFlag, true) ||
                    "F".equals(readFlag, true) ||
                    "R".equals(readFlag, true)
        }

        /**
         * Matching ignores case, so "n" and "z" count as unread; null returns false.
         */
        fun isUnreadFlag(readFlag: String?): Boolean {
            return "N".equals(readFlag, true) ||
                    "Z".equals(readFlag, true)
        }
    }
}
