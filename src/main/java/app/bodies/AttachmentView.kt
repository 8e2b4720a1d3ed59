package app.bodies

import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment

/**
 * AttachmentView
 *
 * Interface for views that display attachments of email messages.
 */

interface AttachmentView {
    /**
     * Show the list of attachments.
     *
     * @param attaches: List of MpAttachment representing the email attachments.
     * @param attachStatus: Map of attachment IDs to their download status.
     * @param fileExist: Map of attachment IDs to their file paths.
     * @param signatureEnabled: Whether signature is enabled.
     */
    fun showAttachments(
        attaches: List<MpAttachment>,
        attachStatus: Map<Long, MpFileDownloading>,
        fileExist: Map<Long, String>,
        signatureEnabled: Boolean,
    )
}
