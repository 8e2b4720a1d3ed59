/*
 * Data class linking a message id to its sender recipient and locale.
 */
package entity

import com.dallanor.aeolos.model.MpRecipient
import com.dallanor.aeolos.model.MpSenderLocale

data class MailSenderIdentity(
    var messageId: Long = -1L,
    var fromRecipient: MpRecipient = MpRecipient.NONE,
    var senderLocale: MpSenderLocale = MpSenderLocale.none,
)
