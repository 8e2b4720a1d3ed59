/*
 * Gson-mapped attachment quota holding nullable total, used and remaining sizes; only the
 * remaining size is exposed, with a zero default so callers can test whether space is left.
 */
package com.dallanor.aeolos.data.v2.attachment

import com.dallanor.aeolos.model.v2.attachment.MpAttachCapacity

import com.google.gson.annotations.SerializedName

data class AttachCapacityDto(
        @SerializedName("totalSize") private val _totalSize: Long?,
        @SerializedName("usedSize") private val _usedSize: Long?,
        @SerializedName("remainSize") private val _remainSize: Long?
) : MpAttachCapacity {

    /**
     * A remainSize missing from the JSON reads as 0.
     */
    val remainSize: Long
        get() = _remainSize ?: 0

    /**
     * False both when remainSize is absent and when it is zero or negative.
     */
    val hasRemainSize: Boolean
        get() = remainSize > 0
}
