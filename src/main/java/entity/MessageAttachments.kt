/*
 * Data class holding a message id, an attachment flag and the list; the flag is set separately.
 */
package entity

import com.dallanor.aeolos.model.v2.attachment.MpAttachment

data class MessageAttachments(
    var messageId: Long = -1L,
    var hasAttachments: Boolean = false,
    var attachments: List<MpAttachment> = emptyList(),
)
