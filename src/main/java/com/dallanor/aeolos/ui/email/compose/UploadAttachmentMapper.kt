/*
 * Maps each attachment snapshot to an MpUploadAttachment built from only its fileName and fileUri.
 */
package com.dallanor.aeolos.ui.email.compose

import app.attach.AttachSnaps
import com.dallanor.aeolos.model.MpUploadAttachment

internal object UploadAttachmentMapper : (AttachSnaps) -> MpUploadAttachment {
    override fun invoke(it: AttachSnaps): MpUploadAttachment {
        return MpUploadAttachment(it.fileName, it.fileUri)
    }
}
