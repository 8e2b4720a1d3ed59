/*
 * Identifies a message by three ids. mailboxId is private, so only remoteMailboxId and messageId
 * can be read from outside.
 */
package com.dallanor.aeolos.model

class MpMessageIdentity(
    val remoteMailboxId: Long,
    private val mailboxId: Long,
    val messageId: Long,
) {

    companion object {
        fun create(remoteMailboxId: Long, mailboxId: Long, messageId: Long) =
            MpMessageIdentity(remoteMailboxId, mailboxId, messageId)
    }
}
