/*
 * Gson model of a file upload reply, exposing null-safe success, error message and new filename.
 */
package com.dallanor.aeolos.data

import com.google.gson.annotations.SerializedName

data class FileFreeUploadResponseDto (
    @SerializedName(Tags.FileFree.SUCCESS) private val _success: Boolean?,
    @SerializedName(Tags.FileFree.UUID) private val _uuid: String?,
    @SerializedName(Tags.FileFree.NEW_FILENAME) private val _newFilename: String?,
    @SerializedName(Tags.FileFree.TYPE) private val _type: String?,
    @SerializedName(Tags.FileFree.ERROR) private val _message: String?
) {
    /**
     * A missing success field reads as false, and a missing message or filename reads as empty.
     */
    val success: Boolean
        get() = _success ?: false
    val message: String
        get() = _message.orEmpty()
    val newFilename: String
        get() = _newFilename.orEmpty()
}
