package com.dallanor.aeolos.data.v2

import com.google.gson.annotations.SerializedName as c_2

class ResultResponseDto<T> internal constructor() {
    @c_2(CommonTags.RESULT)
    private var _value: List<T>? = null

    /**
     * A missing result tag reads as an empty list, never null.
     */
    val value: List<T>
        get() = _value ?: emptyList()
}
