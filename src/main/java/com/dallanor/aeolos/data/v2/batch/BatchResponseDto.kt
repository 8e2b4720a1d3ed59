/*
 * Gson-filled batch reply whose "responses" list is read through a getter that turns a missing
 * list into an empty one.
 */
package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName

class BatchResponseDto<T> {

	@SerializedName("responses")
	private var _responses: List<ResponseDto<T>>? = null

	/**
	 * Callers can iterate without a null check.
	 */
	val responses: List<ResponseDto<T>>
			get() = _responses ?: listOf()
}
