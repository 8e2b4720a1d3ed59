/*
 * Adapts a Gson-parsed paged list response to MpListQueryResult, where each getter replaces a
 * missing JSON field with a default: the numeric fields read 0 and value reads an empty list, so
 * callers receive non-null values.
 */
package com.dallanor.aeolos.data.v2

import com.dallanor.aeolos.model.v2.MpListQueryResult
import com.google.gson.annotations.SerializedName

class ListResponseDto<T> internal constructor(
    @SerializedName(CommonTags.VALUE) private var _value: List<T>?,
    @SerializedName(CommonTags.COUNT) private var _count: Long?,
    @SerializedName(CommonTags.OFFSET) private var _offset: Long?,
    @SerializedName(CommonTags.LIMIT) private var _limit: Long?,
    @SerializedName(CommonTags.TOTAL) private var _total: Long?,
) : MpListQueryResult<T> {
    override val count: Long
        get() {
            // A missing count reads 0, the same as a reported count of 0.
            return _count ?: 0
        }

    override val offset: Long
        get() {
            return _offset ?: 0
        }

    override val value: List<T>
        get() {
            return _value ?: emptyList()
        }

    override val total: Long
        get() {
            return _total ?: 0
        }

    override val limit: Long
        get() {
            return _limit ?: 0
        }
}
