/*
 * Mutable mailbox summary: message count, ids, type and name; ids default -1.
 */
package entity

import com.dallanor.aeolos.model.v2.mail.MpMailboxType

class MailboxInfo {
    var count: Long = 0L
    var mailboxId: Long = -1L
    var uid: Long = -1L
    var mailboxType: MpMailboxType = MpMailboxType.UNKNOWN
    var name: String = ""
}
