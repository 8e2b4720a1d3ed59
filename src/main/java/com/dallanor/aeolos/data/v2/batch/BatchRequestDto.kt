package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds several RequestDto entries serialized under the "requests" key.
 */
class BatchRequestDto<T>(
		@c_2("requests") private val _request: List<RequestDto<T>>?
)
