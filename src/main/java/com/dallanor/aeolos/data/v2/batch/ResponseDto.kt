/*
 * One sub-response of a batch, filled by Gson through private vars; id defaults to -1 and
 * isSuccess to false, so a missing flag counts as failure.
 */
package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName

class ResponseDto<T> {

	@SerializedName("body")
	private var _body: T? = null

	@SerializedName("id")
	private var _id: Long? = null

	@SerializedName("isSuccess")
	private var _isSuccess: Boolean? = null

	/**
	 * No default is applied here, unlike id and isSuccess.
	 */
	val body: T?
			get() = _body

	val id: Long
			get() = _id ?: -1

	val isSuccess: Boolean
			get() = _isSuccess ?: false
}
