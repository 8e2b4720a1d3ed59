/*
 * Gson-mapped attachment record exposed through MpAttachment, with getters that swap nulls for
 * defaults: 0 for size, -1 for id, empty strings and false. The companion builds instances either
 * by copying an existing MpAttachment or from an id alone.
 */
package com.dallanor.aeolos.data.v2.attachment

import com.dallanor.aeolos.model.v2.attachment.MpAttachment

import com.google.gson.annotations.SerializedName

class AttachmentDto(
        @SerializedName("attachmentId") private val _attachmentId: Long?,
        @SerializedName("filename") private val _filename: String?,
        @SerializedName("size") private val _size: Long?,
        @SerializedName("contentType") private val _contentType: String?,
        @SerializedName("isAdminDelete") private val _isDelete: Boolean?
): MpAttachment {

    override val size: Long
        get() = _size ?: 0

    /**
     * -1 marks an attachment whose id was absent in the JSON.
     */
    override val id: Long
        get() = _attachmentId ?: -1

    override val fileName: String
        get() = _contentType ?: ""

    override val isInline: Boolean
        get() = _isDelete ?: false

    override val contentType: String
        get() = _filename ?: ""

    companion object {

        /**
         * Reads each MpAttachment property of obj once and stores it in a val, so the result keeps
         * those values even if obj's properties change afterwards.
         */
        fun from(obj: MpAttachment) = AttachmentDto(obj.id, obj.fileName, obj.size, obj.contentType, obj.isInline)

        /**
         * Only the id and the flag are set; the other fields stay null, so their getters return 0
         * and empty strings.
         */
        fun withId(attachmentId: Long) = AttachmentDto(attachmentId, null, null, null, false)
    }
}
