/*
 * Pairs an optional display name with the language code it applies to.
 */
package com.dallanor.aeolos.model.v2.settings

interface MailSendDisplayName {
    val name: String?
    val language: String
}
