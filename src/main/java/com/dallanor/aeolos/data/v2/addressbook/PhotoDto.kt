/*
 * Holds a photo's content type and the JSON "data" value, each read as "" when absent.
 * ContactDto.photo falls back to an instance with both null.
 */
package com.dallanor.aeolos.data.v2.addressbook

import com.google.gson.annotations.SerializedName

class PhotoDto(
    @field:SerializedName("contentType") private val _contentType: String?,
    @field:SerializedName("data") private val _contentData: String?
) {
    val contentData: String
        get() = _contentData ?: ""
    val contentType: String
        get() = _contentType ?: ""
}
