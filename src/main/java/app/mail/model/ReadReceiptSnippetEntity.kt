/*
 * Holds one mail snippet and the read-receipt state of each of its recipients for a list screen.
 * It is built from an IReadReceiptSnippet DTO by one of three factories, and a shared DiffUtil
 * callback compares its instances. The factories map the same DTO fields and differ only in where
 * id and hasAttachments come from. The list diff treats entries with an equal messageId as the
 * same row and reports a content change only for the fields that areContentsTheSame checks, while
 * equals and hashCode cover every property. Two computed properties give the recipient label and
 * decide whether read receipts are shown.
 */
package app.mail.model

import androidx.recyclerview.widget.DiffUtil
import app.util.DateFormatter
import com.dallanor.aeolos.data.v2.mail.IReadReceiptSnippet
import com.dallanor.aeolos.data.v2.mail.ReadReceiptRecipientDto
import com.dallanor.aeolos.data.v2.mail.RecipientDto
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpReadReceiptRecipient
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.cancelCount
import entity.MessageFixEntity
import org.joda.time.DateTime

/**
 * Mutable holder whose defaults mark an unsaved entry: id is 0, and the account, mailbox and
 * message ids are -1. Both date-times are set by DateFormatter.now() when the object is built, so
 * two default instances made at different moments may not be equal.
 */
class ReadReceiptSnippetEntity(
        var id: Long = 0,
        var accountId: Long = -1,
        var mailboxId: Long = -1,
        var messageId: Long = -1,
        var recipientCount: Int = 0,
        var subject: String = "",
        var receivedDateTime: DateTime = DateFormatter.now(),
        var hasAttachments: Boolean = false,
        var isStarred: Boolean = false,
        var fromRecipient: MpRecipient = MpRecipient.NONE,
        var isDeleted: Boolean = false,
        var scheduleSendDateTime: DateTime = DateFormatter.now(),
        var isScheduleSendExpired: Boolean = false,
        var readReceipts: List<MpReadReceiptRecipient> = emptyList(),
        var toRecipient: MpRecipient = MpRecipient.NONE,
        var importance: MpImportance = MpImportance.NORMAL
) {

    companion object {
        /**
         * Returns the one shared callback instance, so every adapter that uses it diffs by the
         * same rules.
         */
        fun getDiffCallback(): DiffUtil.ItemCallback<ReadReceiptSnippetEntity> {
            return DIFF_CALLBACK
        }

        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ReadReceiptSnippetEntity> = object : DiffUtil.ItemCallback<ReadReceiptSnippetEntity>() {
            override fun areContentsTheSame(oldItem: ReadReceiptSnippetEntity, newItem: ReadReceiptSnippetEntity): Boolean {
                // Only messageId, mailboxId, isDeleted, scheduleSendDateTime,
                // isScheduleSendExpired, readReceipts and hasAttachments are compared. A change
                // limited to subject, isStarred, importance, receivedDateTime, recipientCount or
                // either recipient is not reported as a content change.
                if (oldItem.messageId != newItem.messageId) return false
                if (oldItem.mailboxId != newItem.mailboxId) return false
                if (oldItem.isDeleted != newItem.isDeleted) return false
                if (oldItem.scheduleSendDateTime != newItem.scheduleSendDateTime) return false
                if (oldItem.isScheduleSendExpired != newItem.isScheduleSendExpired) return false

                val lt = oldItem.readReceipts
                val rt = newItem.readReceipts

                // Receipt lists are compared without regard to order. Two empty lists pass and one
                // empty list fails; otherwise the sizes must match and every new entry must appear
                // in the old list, so [a, b] against [b, a] counts as unchanged.
                if (lt.isEmpty()) {
                    if (rt.isNotEmpty()) return false
                } else {
                    if (rt.isEmpty()) return false
                    if (lt.size != rt.size) return false
                    if (lt.containsAll(rt).not()) return false
                }

                return oldItem.hasAttachments == newItem.hasAttachments
            }

            override fun areItemsTheSame(oldItem: ReadReceiptSnippetEntity, newItem: ReadReceiptSnippetEntity): Boolean {
                // Row identity rests on messageId alone, so the same message in another mailbox is
                // still the same item. areContentsTheSame then fails on mailboxId, and the row is
                // rebound in place rather than replaced.
                return oldItem.messageId == newItem.messageId
            }
        }

        /**
         * Leaves id at 0, for entries not yet tied to a stored row. Each DTO recipient is
         * converted with ReadReceiptRecipientDto.toModel, in list order.
         */
        fun fromDto(accountId: Long, mailboxId: Long, dto: IReadReceiptSnippet): ReadReceiptSnippetEntity {
            return ReadReceiptSnippetEntity(
                    accountId = accountId,
                    mailboxId = mailboxId,
                    messageId = dto.messageId,
                    recipientCount = dto.attachmentCount,
                    subject = dto.subject,
                    receivedDateTime = dto.requestedAt,
                    hasAttachments = dto.isRead,
                    isStarred = dto.isFlagged,
                    fromRecipient = RecipientDto.toRecipient(dto.sender),
                    isDeleted = dto.isRequested,
                    scheduleSendDateTime = dto.approvedAt,
                    isScheduleSendExpired = dto.isScheduleSendExpired,
                    readReceipts = dto.recipients.map { ReadReceiptRecipientDto.toModel(it) },
                    toRecipient = RecipientDto.toRecipient(dto.from),
                    importance = dto.importance
            )
        }

        /**
         * Uses the same mapping as fromDto, except that hasAttachments is taken from the
         * MessageFixEntity instead of the DTO.
         */
        fun fromDtoWithFlags(accountId: Long, mailboxId: Long, dto: IReadReceiptSnippet, fixed: MessageFixEntity): ReadReceiptSnippetEntity {
            return ReadReceiptSnippetEntity(
                    accountId = accountId,
                    mailboxId = mailboxId,
                    messageId = dto.messageId,
                    recipientCount = dto.attachmentCount,
                    subject = dto.subject,
                    receivedDateTime = dto.requestedAt,
                    hasAttachments = fixed.hasAttachments,
                    isStarred = dto.isFlagged,
                    fromRecipient = RecipientDto.toRecipient(dto.sender),
                    isDeleted = dto.isRequested,
                    scheduleSendDateTime = dto.approvedAt,
                    isScheduleSendExpired = dto.isScheduleSendExpired,
                    readReceipts = dto.recipients.map { ReadReceiptRecipientDto.toModel(it) },
                    toRecipient = RecipientDto.toRecipient(dto.from),
                    importance = dto.importance
            )
        }

        /**
         * Uses the same mapping as fromDto but keeps the given rowId as id, which equals and
         * hashCode both compare.
         */
        fun fromRowDto(rowId: Long, accountId: Long, mailboxId: Long, dto: IReadReceiptSnippet): ReadReceiptSnippetEntity {
            return ReadReceiptSnippetEntity(
                    id = rowId,
                    accountId = accountId,
                    mailboxId = mailboxId,
                    messageId = dto.messageId,
                    recipientCount = dto.attachmentCount,
                    subject = dto.subject,
                    receivedDateTime = dto.requestedAt,
                    hasAttachments = dto.isRead,
                    isStarred = dto.isFlagged,
                    fromRecipient = RecipientDto.toRecipient(dto.sender),
                    isDeleted = dto.isRequested,
                    scheduleSendDateTime = dto.approvedAt,
                    isScheduleSendExpired = dto.isScheduleSendExpired,
                    readReceipts = dto.recipients.map { ReadReceiptRecipientDto.toModel(it) },
                    toRecipient = RecipientDto.toRecipient(dto.from),
                    importance = dto.importance
            )
        }
    }

    // Display text of the recipient, falling back to the raw address when it is blank.
    val displayRecipientName: String
        get() {
            val recipient = toRecipient
            // Without a recognizable name the label is empty, and rawAddress is not consulted.
            return if (recipient.hasRecognizableName()) {
                var name = recipient.getDisplayText()
                if (name.isBlank()) {
                    name = recipient.rawAddress
                }
                name
            } else {
                ""
            }
        }

    /**
     * False without a scheduled send time, when expired, or when readReceipts.size equals
     * cancelCount() of the receipts.
     */
    val shouldShowReadReceipt: Boolean
        get() = scheduleSendDateTime != DateFormatter.emptyDateTime() && readReceipts.size != readReceipts.cancelCount() && isScheduleSendExpired.not()

    /**
     * Compares all 16 properties, id included. Entities for one message built by fromDto and by
     * fromRowDto are therefore unequal here, even though the DiffUtil callback may treat them as
     * unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadReceiptSnippetEntity) return false

        if (id != other.id) return false
        if (accountId != other.accountId) return false
        if (mailboxId != other.mailboxId) return false
        if (messageId != other.messageId) return false
        if (recipientCount != other.recipientCount) return false
        if (subject != other.subject) return false
        if (receivedDateTime != other.receivedDateTime) return false
        if (hasAttachments != other.hasAttachments) return false
        if (isStarred != other.isStarred) return false
        if (fromRecipient != other.fromRecipient) return false
        if (isDeleted != other.isDeleted) return false
        if (scheduleSendDateTime != other.scheduleSendDateTime) return false
        if (isScheduleSendExpired != other.isScheduleSendExpired) return false
        if (readReceipts != other.readReceipts) return false
        if (toRecipient != other.toRecipient) return false
        if (importance != other.importance) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same 16 properties as equals with the multiply-by-31 step, booleans counting
        // as 1 or 0 and recipientCount added as is, so equal entities always get equal hashes.
        var result = id.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + mailboxId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + recipientCount
        result = 31 * result + subject.hashCode()
        result = 31 * result + receivedDateTime.hashCode()
        result = 31 * result + (if (hasAttachments) 1 else 0)
        result = 31 * result + (if (isStarred) 1 else 0)
        result = 31 * result + fromRecipient.hashCode()
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + scheduleSendDateTime.hashCode()
        result = 31 * result + (if (isScheduleSendExpired) 1 else 0)
        result = 31 * result + readReceipts.hashCode()
        result = 31 * result + toRecipient.hashCode()
        result = 31 * result + importance.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every property in declaration order, including the subject and both recipients.
        return "MpReadReceiptSnippetEntity(id=$id, " +
                "accountId=$accountId, " +
                "mailboxId=$mailboxId, " +
                "messageId=$messageId, " +
                "recipientCount=$recipientCount, " +
                "subject=$subject, " +
                "receivedDateTime=$receivedDateTime, " +
                "hasAttachments=$hasAttachments, " +
                "isStarred=$isStarred, " +
                "fromRecipient=$fromRecipient, " +
                "isDeleted=$isDeleted, " +
                "scheduleSendDateTime=$scheduleSendDateTime, " +
                "isScheduleSendExpired=$isScheduleSendExpired, " +
                "readReceipts=$readReceipts, " +
                "toRecipient=$toRecipient, " +
                "importance=$importance" +
                ")"
    }

}
