/*
 * Mutable mail-message model that carries account and mailbox ids, header fields, flags, recipient
 * lists, attachments and the body. Every constructor property has a default, so a message can be
 * built empty and filled in field by field. It derives a leaf display name from a slash-separated
 * path. Equality and hashing are hand-written over all 25 constructor properties.
 */
package app.mail.model

import app.util.DateFormatter
import app.util.splitByDelimiter
import com.dallanor.aeolos.model.MpImportance
import com.dallanor.aeolos.model.MpMessageLoadState
import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpSenderLocale
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import org.joda.time.DateTime

/**
 * The class is not open, so the `is` check in equals only ever matches MpMessage instances.
 */
class MpMessage(
    var accountId: Long = -1,
    var mailboxId: Long = -1,
    var remoteMailboxId: Long = -1,
    var messageId: Long = -1,
    var subject: String = "",
    var receivedDateTime: DateTime = DateFormatter.defaultDateTime(),
    var messageFlag: String = "",
    var hasAttachments: Boolean = false,
    var isStarred: Boolean = false,
    var originFlag: String = "",
    var fromRecipient: MpRecipient = MpRecipient.NONE,
    var toRecipient: MpRecipient = MpRecipient.NONE,
    var absoluteDisplayName: String = "",
    var importance: MpImportance = MpImportance.NORMAL,
    var isPinned: Boolean = false,
    var flags: Long = 0,
    var loadState: MpMessageLoadState = MpMessageLoadState.NotYet,
    var isFishing: Boolean = false,
    var hasUnsafeAttachments: Boolean = false,
    var toRecipients: List<MpRecipient> = listOf(),
    var ccRecipients: List<MpRecipient> = listOf(),
    var bccRecipients: List<MpRecipient> = listOf(),
    var attachments: List<MpAttachment> = listOf(),
    var senderLocale: MpSenderLocale = MpSenderLocale.none,
    var body: String = ""
) {


    val leafDisplayName: String
        // absoluteDisplayName의 leaf name을 가져옵니다.
        get() = when {
            // A blank path short-circuits to an empty string, so splitByDelimiter never sees a
            // blank value. Otherwise the leaf is the last element that splitting on "/" returns.
            absoluteDisplayName.isBlank() -> ""
            else -> absoluteDisplayName.splitByDelimiter("/").last()
        }

    /**
     * Compares the constructor properties in declaration order and returns false at the first
     * mismatch. The derived leafDisplayName is not compared because it follows from
     * absoluteDisplayName. Lists compare element by element. Joda DateTime equality also compares
     * chronology, so the same instant in two zones counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MpMessage) return false

        if (accountId != other.accountId) return false
        if (mailboxId != other.mailboxId) return false
        if (remoteMailboxId != other.remoteMailboxId) return false
        if (messageId != other.messageId) return false
        if (subject != other.subject) return false
        if (receivedDateTime != other.receivedDateTime) return false
        if (messageFlag != other.messageFlag) return false
        if (hasAttachments != other.hasAttachments) return false
        if (isStarred != other.isStarred) return false
        if (originFlag != other.originFlag) return false
        if (fromRecipient != other.fromRecipient) return false
        if (toRecipient != other.toRecipient) return false
        if (absoluteDisplayName != other.absoluteDisplayName) return false
        if (importance != other.importance) return false
        if (isPinned != other.isPinned) return false
        if (flags != other.flags) return false
        if (loadState != other.loadState) return false
        if (isFishing != other.isFishing) return false
        if (hasUnsafeAttachments != other.hasUnsafeAttachments) return false
        if (toRecipients != other.toRecipients) return false
        if (ccRecipients != other.ccRecipients) return false
        if (bccRecipients != other.bccRecipients) return false
        if (attachments != other.attachments) return false
        if (senderLocale != other.senderLocale) return false
        if (body != other.body) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier fold over the same properties equals checks, and the two must
     * stay in step when a property is added. Because every property is a var, changing one after
     * the message is put in a hash-based set or used as a map key changes its hash, and later
     * lookups by that hash miss it.
     */
    override fun hashCode(): Int {
        // Worked number: Long.hashCode(-1) is 0, so the default ids fold as 31*0+0 and add
        // nothing. Int overflow in later steps wraps silently.
        var result = accountId.hashCode()
        result = 31 * result + mailboxId.hashCode()
        result = 31 * result + remoteMailboxId.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + subject.hashCode()
        result = 31 * result + receivedDateTime.hashCode()
        result = 31 * result + messageFlag.hashCode()
        // Booleans fold in as 1 or 0, matching how a generated hashCode treats them.
        result = 31 * result + (if (hasAttachments) 1 else 0)
        result = 31 * result + (if (isStarred) 1 else 0)
        result = 31 * result + originFlag.hashCode()
        result = 31 * result + fromRecipient.hashCode()
        result = 31 * result + toRecipient.hashCode()
        result = 31 * result + absoluteDisplayName.hashCode()
        result = 31 * result + importance.hashCode()
        result = 31 * result + (if (isPinned) 1 else 0)
        result = 31 * result + flags.hashCode()
        result = 31 * result + loadState.hashCode()
        result = 31 * result + (if (isFishing) 1 else 0)
        result = 31 * result + (if (hasUnsafeAttachments) 1 else 0)
        result = 31 * result + toRecipients.hashCode()
        result = 31 * result + ccRecipients.hashCode()
        result = 31 * result + bccRecipients.hashCode()
        result = 31 * result + attachments.hashCode()
        result = 31 * result + senderLocale.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    /**
     * Prints every constructor property, including the full body and recipient lists, so the
     * output grows with message size.
     */
    override fun toString(): String = "MpMessage(accountId=$accountId, mailboxId=$mailboxId, remoteMailboxId=$remoteMailboxId, messageId=$messageId, subject=$subject, receivedDateTime=$receivedDateTime, messageFlag=$messageFlag, hasAttachments=$hasAttachments, isStarred=$isStarred, originFlag=$originFlag, fromRecipient=$fromRecipient, toRecipient=$toRecipient, absoluteDisplayName=$absoluteDisplayName, importance=$importance, isPinned=$isPinned, flags=$flags, loadState=$loadState, isFishing=$isFishing, hasUnsafeAttachments=$hasUnsafeAttachments, toRecipients=$toRecipients, ccRecipients=$ccRecipients, bccRecipients=$bccRecipients, attachments=$attachments, senderLocale=$senderLocale, body=$body)"

    /**
     * The empty companion provides a MpMessage.Companion receiver that extension functions can be
     * declared on.
     */
    companion object
}
