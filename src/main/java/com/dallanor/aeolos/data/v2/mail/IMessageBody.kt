/*
 * Declares the detail part of a message: recipient lists, attachments, locale, body text and
 * signing and encryption flags.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.data.v2.attachment.AttachmentDto

interface IMessageBody {

    val toRecipients: List<RecipientDto>
    val ccRecipients: List<RecipientDto>
    val bccRecipients: List<RecipientDto>
    val attachments: List<AttachmentDto>

    val locale: LocaleDto
    val body: String

    val isSigned: Boolean
    val isEncrypted: Boolean
}
