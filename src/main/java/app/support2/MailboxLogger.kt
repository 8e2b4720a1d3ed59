/*
 * Exposes logMailboxes, taking a tag and nullable mailbox list; its body is empty.
 */
package app.support2

import com.dallanor.aeolos.data.v2.mail.MailboxDto

object MailboxLogger {
    fun logMailboxes(tag: String, mailboxes: List<MailboxDto>?) {
    }
}
