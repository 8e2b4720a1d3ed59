/*
 * Holds the header, recipients, attachments and read-receipt entries of one sent message in
 * mutable fields, and works out display and read-receipt state from them. Both displayDateTime and
 * canSendReadReceipt read a scheduleSendDateTime equal to DateFormatter.emptyDateTime() as "no
 * scheduled send". The read-receipt flags come from counting readReceipts with the library's
 * cancelableCount, withdrawableCount and cancelCount extensions. equals, hashCode and toString all
 * cover every constructor field. Two instances are therefore equal only when each of those fields
 * matches.
 */
package app.mail.model

import app.mail.ui.EmailTextUtils
import app.util.DateFormatter
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpReadReceiptRecipient
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpSenderLocale
import com.dallanor.aeolos.model.cancelCount
import com.dallanor.aeolos.model.cancelableCount
import com.dallanor.aeolos.model.withdrawableCount
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import org.joda.time.DateTime

/**
 * Each field has an unset default: -1 for ids, 0 or false for counts and flags, empty strings and
 * lists, emptyDateTime for both times, NONE recipients, NORMAL importance, NotYet load state and
 * the none sender locale.
 */
class ReadReceiptMessage(
    var accountId: Long = -1,
    var mailboxId: Long = -1,
    var messageId: Long = -1,
    var recipientCount: Int = 0,
    var subject: String = "",
    var receivedDateTime: DateTime = DateFormatter.emptyDateTime(),
    var hasAttachments: Boolean = false,
    var isStarred: Boolean = false,
    var fromRecipient: MpRecipient = MpRecipient.NONE,
    var isDeleted: Boolean = false,
    var scheduleSendDateTime: DateTime = DateFormatter.emptyDateTime(),
    var isScheduleSendExpired: Boolean = false,
    var readReceipts: List<MpReadReceiptRecipient> = listOf(),
    var toRecipient: MpRecipient = MpRecipient.NONE,
    var importance: MpImportance = MpImportance.NORMAL,
    var loadState: MpMessageLoadState = MpMessageLoadState.NotYet,
    var toRecipients: List<MpRecipient> = listOf(),
    var ccRecipients: List<MpRecipient> = listOf(),
    var bccRecipients: List<MpRecipient> = listOf(),
    var attachments: List<MpAttachment> = listOf(),
    var senderLocale: MpSenderLocale = MpSenderLocale.none,
    var body: String = ""
) {

    /**
     * 예약 시각이 없으면 보낸 시간을, 있으면 예약 시각을 취합니다.
     */
    val displayDateTime: DateTime
        get() = if (scheduleSendDateTime == DateFormatter.emptyDateTime()) receivedDateTime else scheduleSendDateTime

    /**
     * 읽음 확인 메일 발송 유무
     */
    val hasReadReceipts: Boolean
        get() = readReceipts.cancelableCount() != 0

    /**
     * 읽음 확인 메일 철회 대상 유무
     */
    val hasReadReceiptsPending: Boolean
        get() = readReceipts.withdrawableCount() != 0

    /**
     * 수신자 중 최초 인물의 이름을 취득
     */
    val firstRecipientName: String
        get() {
            // The three lists are searched in To, then Cc, then Bcc order. For example, if the
            // only To entry resolves to empty text, it is skipped, and the name of the first Cc
            // entry is returned.
            val recipients: ArrayList<MpRecipient> = arrayListOf()
            recipients.addAll(toRecipients)
            recipients.addAll(ccRecipients)
            recipients.addAll(bccRecipients)
            for (recipient in recipients) {
                // A null result from displayNameOrEmail is handled like an empty one, so that
                // recipient is passed over.
                val name: String = EmailTextUtils.displayNameOrEmail(recipient.getDisplayText(), recipient.rawAddress) ?: ""
                if (name.isNotEmpty()) {
                    return name
                }
            }
            // This is reached when there are no recipients, or when none of them resolves to a
            // name or address.
            return ""
        }

    /**
     * 읽음 확인 메일 발송 가능 유무
     */
    val canSendReadReceipt: Boolean
        get() = when {
            /* 일반 메시지인 경우 */
            scheduleSendDateTime == DateFormatter.emptyDateTime() -> {
                false
            }
            /* 모든 읽음 확인 메일이 이미 발송된 경우 */
            readReceipts.size == readReceipts.cancelCount() -> {
                // This branch also matches when readReceipts is empty, since both sides are then
                // 0. A scheduled message with no receipt entries therefore cannot send.
                false
            }
            /* 예약 만기 후인 경우 */
            isScheduleSendExpired -> {
                // Earlier branches have already shown that the message is scheduled and that at
                // least one entry is not counted by cancelCount. Only the expiry flag can still
                // block it.
                false
            }
            /* 상기 이외는 읽음확인 메일 송신 가능 */
            else -> true
        }

    /**
     * Every constructor field is compared in declaration order. The derived getters are not
     * compared, since they are computed from these same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ReadReceiptMessage) return false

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
        if (loadState != other.loadState) return false
        if (toRecipients != other.toRecipients) return false
        if (ccRecipients != other.ccRecipients) return false
        if (bccRecipients != other.bccRecipients) return false
        if (attachments != other.attachments) return false
        if (senderLocale != other.senderLocale) return false
        if (body != other.body) return false

        return true
    }

    /**
     * The same fields that equals compares are folded in, multiplying by 31 before each addition,
     * so equal instances hash equally. Each boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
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
        // Even without parentheses, the if evaluates to 1 or 0 before it is added, the same as the
        // other boolean lines.
        result = 31 * result + if (isScheduleSendExpired) 1 else 0
        result = 31 * result + readReceipts.hashCode()
        result = 31 * result + toRecipient.hashCode()
        result = 31 * result + importance.hashCode()
        result = 31 * result + loadState.hashCode()
        result = 31 * result + toRecipients.hashCode()
        result = 31 * result + ccRecipients.hashCode()
        result = 31 * result + bccRecipients.hashCode()
        result = 31 * result + attachments.hashCode()
        result = 31 * result + senderLocale.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    /**
     * Lists every constructor field, including the full body text, under the label
     * MpReadReceiptMessage.
     */
    override fun toString(): String {
        return "MpReadReceiptMessage(accountId=$accountId, mailboxId=$mailboxId, messageId=$messageId, recipientCount=$recipientCount, subject=$subject, receivedDateTime=$receivedDateTime, hasAttachments=$hasAttachments, isStarred=$isStarred, fromRecipient=$fromRecipient, isDeleted=$isDeleted, scheduleSendDateTime=$scheduleSendDateTime, isScheduleSendExpired=$isScheduleSendExpired, readReceipts=$readReceipts, toRecipient=$toRecipient, importance=$importance, loadState=$loadState, toRecipients=$toRecipients, ccRecipients=$ccRecipients, bccRecipients=$bccRecipients, attachments=$attachments, senderLocale=$senderLocale, body=$body)"
    }

    companion object
}
