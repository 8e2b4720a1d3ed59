/*
 * Same shape as AttachmentData: an attachment list plus mutable Long-keyed maps of download states
 * and strings.
 */
package com.dallanor.aeolos.model

import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment

data class MailAttachmentData(
    val attaches: List<MpAttachment>,
    val attachStatus: MutableMap<Long, MpFileDownloading>,
    val fileExist: MutableMap<Long, String>
)
