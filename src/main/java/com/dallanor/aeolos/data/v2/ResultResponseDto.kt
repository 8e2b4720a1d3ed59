/*
 * Parses a list under the result key; value returns an empty list when it is absent.
 */
package com.dallanor.aeolos.data.v2

import com.google.gson.annotations.SerializedName

class ResultResponseDto<T> internal constructor() {
    @SerializedName(CommonTags.RESULT)
    private var _value: List<T>? = null

    val value: List<T>
        get() = _value ?: emptyList()
}
