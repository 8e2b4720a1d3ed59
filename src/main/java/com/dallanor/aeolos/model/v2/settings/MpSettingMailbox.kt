/*
 * Declares read-only mailbox settings: mailbox ids, a quota limit and display order.
 */
package com.dallanor.aeolos.model.v2.settings

interface MpSettingMailbox {
    val mailboxIds: List<Long>
    val quotaLimit: Int
    val displayOrder: Int
}
