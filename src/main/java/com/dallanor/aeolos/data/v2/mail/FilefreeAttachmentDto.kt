/*
 * Gson-mapped record of a file's name, uploaded name and size, with size defaulting to 0 when
 * absent.
 */
package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName

data class FilefreeAttachmentDto(
    @SerializedName("filename")
    private var filename: String? = null,
    @SerializedName("uploadedFilename")
    private var uploadedFilename: String? = null,
    @SerializedName("size")
    private var size: Long = 0
)
