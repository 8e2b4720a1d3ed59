/*
 * Holds an attachment's file name and content Uri for upload, built from an AttachSnaps through
 * the static create.
 */
package com.dallanor.aeolos.model

import android.net.Uri
import app.attach.AttachSnaps

data class MpUploadAttachment constructor(
    val filename: String,
    val uri: Uri,
) {
    companion object {
        @JvmStatic
        fun create(attach: AttachSnaps): MpUploadAttachment {
            return MpUploadAttachment(attach.fileName, attach.fileUri)
        }
    }
}
