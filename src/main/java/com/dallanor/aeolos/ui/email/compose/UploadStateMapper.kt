/*
 * Maps an attachment snapshot to MsgAttachment, passing fileId, fileName, fileRawSize,
 * fileContentType and isDelete in that order.
 */
package com.dallanor.aeolos.ui.email.compose

import app.attach.AttachSnaps

internal object UploadStateMapper : (AttachSnaps) -> ComposeActivity.MsgAttachment {
    override fun invoke(it: AttachSnaps): ComposeActivity.MsgAttachment {
        return ComposeActivity.MsgAttachment(it.fileId, it.fileName, it.fileRawSize, it.fileContentType, it.isDelete)
    }
}
