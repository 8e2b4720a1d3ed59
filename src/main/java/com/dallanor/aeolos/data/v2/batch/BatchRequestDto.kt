package com.dallanor.aeolos.data.v2.batch

import h7.c_2

/**
 * Holds several RequestDto entries serialized under the "requests" key.
 */
class BatchRequestDto<T>(
		@c_2("requests") private val _request: List<RequestDto<T>>?
)
