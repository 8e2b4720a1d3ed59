/*
 * Holds one message from an approval mailbox as a mutable value object: ids, schedule and send
 * times, approval status, recipients, attachments and body. Timestamps stay raw in
 * scheduleSendDateTime and the *Unchecked fields and are only checked through
 * DateFormatter.isValid when they are read. Callers should therefore use sendDateTime and
 * effectiveDateTime rather than the raw fields. equals, hashCode and toString each cover every
 * constructor property, in declaration order.
 */
package app.mail.model

import app.util.DateFormatter
import com.dallanor.aeolos.model.MpApprovalDaUser
import com.dallanor.aeolos.model.MpApprovalStatus
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpSenderLocale
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import org.joda.time.DateTime

/**
 * Every property is a var with a default, so an empty instance can be built and then filled field
 * by field; ids start at -1L and timestamps at DateFormatter.defaultDateTime().
 */
class ApprovalMessage(
    var accountId: Long = -1L,
    var mailboxId: Long = -1L,
    var messageId: Long = -1L,
    var subject: String = "",
    var receivedDateTime: DateTime = DateFormatter.defaultDateTime(),
    var messageFlag: String = "",
    var hasAttachments: Boolean = false,
    var scheduleSendDateTime: DateTime = DateFormatter.defaultDateTime(),
    var isScheduleSendExpired: Boolean = false,
    var fromRecipient: MpRecipient = MpRecipient.NONE,
    var status: MpApprovalStatus = MpApprovalStatus.Waiting,
    var readDateTimeUnchecked: DateTime = DateFormatter.defaultDateTime(),
    var sendDateTimeUnchecked: DateTime = DateFormatter.defaultDateTime(),
    var daUser: MpApprovalDaUser = MpApprovalDaUser.NONE,
    var importance: MpImportance = MpImportance.NORMAL,
    var loadState: MpMessageLoadState = MpMessageLoadState.NotYet,
    var toRecipients: List<MpRecipient> = listOf(),
    var ccRecipients: List<MpRecipient> = listOf(),
    var bccRecipients: List<MpRecipient> = listOf(),
    var attachments: List<MpAttachment> = listOf(),
    var senderLocale: MpSenderLocale = MpSenderLocale.none,
    var body: String = "",
) {
    /**
     * Recomputed on every access from the current field, so it follows any later assignment to
     * scheduleSendDateTime.
     */
    private val hasScheduleSendDateTime: Boolean get() = DateFormatter.isValid(scheduleSendDateTime)
    /**
     * Derived from sendDateTime, so it also rests on DateFormatter.isValid applied to
     * sendDateTimeUnchecked.
     */
    private val hasSendDateTime: Boolean get() = sendDateTime != null

    // 보내는 시간.
    val sendDateTime: DateTime? get() = if (DateFormatter.isValid(sendDateTimeUnchecked)) sendDateTimeUnchecked else null

    // 예약 시간, 보낸 시간, 받은 시간 중 상태에 맞는 시간.
    val effectiveDateTime: DateTime get() {
        // A valid schedule time wins unless the message is Approved and also has a valid send
        // time; next comes a valid send time, and last the received time. Example: scheduled for
        // 10:00, Approved, sent at 10:01 gives 10:01. Scheduled for 10:00 and still Waiting gives
        // 10:00. No valid schedule or send time gives receivedDateTime.
        return when {
            hasScheduleSendDateTime -> when(status) {
                // The !! relies on hasSendDateTime having just been checked on the same field in
                // this branch.
                MpApprovalStatus.Approved -> if (hasSendDateTime) sendDateTime!! else scheduleSendDateTime
                else -> scheduleSendDateTime
            }
            hasSendDateTime -> sendDateTime!!
            else -> receivedDateTime
        }
    }

    /**
     * Compares every constructor property, including list contents and body; the derived getters
     * add nothing, since they follow from these fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApprovalMessage) return false

        if (accountId != other.accountId) return false
        if (mailboxId != other.mailboxId) return false
        if (messageId != other.messageId) return false
        if (subject != other.subject) return false
        if (receivedDateTime != other.receivedDateTime) return false
        if (messageFlag != other.messageFlag) return false
        if (hasAttachments != other.hasAttachments) return false
        if (scheduleSendDateTime != other.scheduleSendDateTime) return false
        if (isScheduleSendExpired != other.isScheduleSendExpired) return false
        if (fromRecipient != other.fromRecipient) return false
        if (status != other.status) return false
        if (readDateTimeUnchecked != other.readDateTimeUnchecked) return false
        if (sendDateTimeUnchecked != other.sendDateTimeUnchecked) return false
        if (daUser != other.daUser) return false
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
     * Combines the same properties that equals compares, using the usual 31 multiplier, so equal
     * instances hash alike. Every field is mutable, so the hash changes when any of them is
     * reassigned; an instance must not be changed while it sits in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = accountId.hashCode()
        result = 31 * result + mailboxId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + receivedDateTime.hashCode()
        result = 31 * result + messageFlag.hashCode()
        result = 31 * result + (if (hasAttachments) 1 else 0)
        result = 31 * result + scheduleSendDateTime.hashCode()
        result = 31 * result + (if (isScheduleSendExpired) 1 else 0)
        result = 31 * result + fromRecipient.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + readDateTimeUnchecked.hashCode()
        result = 31 * result + sendDateTimeUnchecked.hashCode()
        result = 31 * result + daUser.hashCode()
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
     * Writes out every property, including body and the full recipient lists, under the label
     * MpApprovalMessage.
     */
    override fun toString(): String {
        return "MpApprovalMessage(accountId=$accountId, mailboxId=$mailboxId, messageId=$messageId, subject=$subject, receivedDateTime=$receivedDateTime, messageFlag=$messageFlag, hasAttachments=$hasAttachments, scheduleSendDateTime=$scheduleSendDateTime, isScheduleSendExpired=$isScheduleSendExpired, fromRecipient=$fromRecipient, status=$status, readDateTimeUnchecked=$readDateTimeUnchecked, sendDateTimeUnchecked=$sendDateTimeUnchecked, daUser=$daUser, importance=$importance, loadState=$loadState, toRecipients=$toRecipients, ccRecipients=$ccRecipients, bccRecipients=$bccRecipients, attachments=$attachments, senderLocale=$senderLocale, body=$body)"
    }

    /**
     * Empty companion, present so that extension members can be declared on ApprovalMessage
     * itself.
     */
    companion object
}
