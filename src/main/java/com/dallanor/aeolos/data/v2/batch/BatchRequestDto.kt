/*
 * Gson request body wrapping a list of sub-requests under "requests", each carrying a payload of
 * type T.
 */
package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName

class BatchRequestDto<T>(
		@SerializedName("requests") private val _request: List<RequestDto<T>>?
)
