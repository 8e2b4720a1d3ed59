/*
 * Describes a sender address with its aliases, display names and default flag.
 */
package com.dallanor.aeolos.model.v2.settings

interface MailSendAs {
    val aliases: List<String>?
    val isDefault: Boolean
    val displayNames: List<MailSendDisplayName>
    val email: String
}
