/*
 * Wraps a Gson-parsed photo object and exposes its data string through MpProfilePhoto.
 */
package com.dallanor.aeolos.data.v2.profile

import com.google.gson.annotations.SerializedName
import com.dallanor.aeolos.model.MpProfilePhoto

data class PhotoDto(
    @SerializedName("contentType")
    private val _contentType: String?,

    @SerializedName("data")
    private val _data: String?
) : MpProfilePhoto {
    /**
     * Null data reads as an empty string.
     */
    override val data: String get() = _data ?: ""
}
