/*
 * Holds a document's id, body text, attachment list and a separately stored attachment count.
 */
package app.eas.bodies

import com.dallanor.aeolos.model.v2.attachment.MpAttachment

data class EasBodyContentItem(
    var documentId: Long,
    val contents: String,
    val attachments: List<MpAttachment>,
    val attachmentsCount: Int,
)
