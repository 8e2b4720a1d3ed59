package com.dallanor.aeolos.data

import com.google.gson.annotations.SerializedName as c_2

data class FileFreeUploadResponseDto (
    @c_2(Tags.FileFree.SUCCESS) private val _success: Boolean?,
    @c_2(Tags.FileFree.UUID) private val _uuid: String?,
    @c_2(Tags.FileFree.NEW_FILENAME) private val _newFilename: String?,
    @c_2(Tags.FileFree.TYPE) private val _type: String?,
    @c_2(Tags.FileFree.ERROR) private val _message: String?
) {
    /**
     * Missing or null fields read as false or an empty string, so callers never see null.
     */
    val success: Boolean
        get() = _success ?: false
    val message: String
        get() = _message.orEmpty()
    val newFilename: String
        get() = _newFilename.orEmpty()
}
