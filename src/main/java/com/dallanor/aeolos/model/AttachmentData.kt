/*
 * Bundles a list of attachments with two mutable maps keyed by Long: one holds download states,
 * the other strings.
 */
package com.dallanor.aeolos.model

import com.dallanor.aeolos.model.v2.MpFileDownloading
import com.dallanor.aeolos.model.v2.attachment.MpAttachment

data class AttachmentData(
    val attaches: List<MpAttachment>,
    val attachStatus: MutableMap<Long, MpFileDownloading>,
    val fileExist: MutableMap<Long, String>
)
