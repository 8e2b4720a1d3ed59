package com.dallanor.aeolos.data.v2.mail

import com.google.gson.annotations.SerializedName as c_2

/**
 * Properties are private, so outside code reaches them only through equals, toString or copy.
 */
data class FilefreeAttachmentDto(
    @c_2("filename")
    private var filename: String? = null,
    @c_2("uploadedFilename")
    private var uploadedFilename: String? = null,
    @c_2("size")
    private var size: Long = 0
)
