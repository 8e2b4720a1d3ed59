package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName as c_2

class BatchResponseDto<T> {

	@c_2("responses")
	private var _responses: List<ResponseDto<T>>? = null

	/**
	 * A missing "responses" array yields an empty list, never null.
	 */
	val responses: List<ResponseDto<T>>
			get() = _responses ?: listOf()
}
