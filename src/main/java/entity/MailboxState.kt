/*
 * Mutable mailbox id, last uid and type; -1 and UNKNOWN mean unset.
 */
package entity

import com.dallanor.aeolos.model.v2.mail.MpMailboxType

class MailboxState {
    var mailboxId: Long = -1L
    var lastUid: Long = -1L
    var mailboxType: MpMailboxType = MpMailboxType.UNKNOWN
}
