/*
 * Identifies one email attachment as a download target; its key combines account, path type,
 * message and attachment id.
 */
package app.params

import com.dallanor.aeolos.model.MpAttachmentPathType

data class EmailParam(
    val accountId: Long,

    val mailBoxId: Long,

    val attachmentPathType: MpAttachmentPathType,

    val messageId: Long,

    val attachmentId: Long

) : TargetParam() {
    /**
     * mailBoxId is not part of the key.
     */
    override val key: String
        get() = "email-$accountId-${attachmentPathType.pathType}-$messageId-$attachmentId"
}
