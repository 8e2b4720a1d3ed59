package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName as c_2

class RequestDto<T>(
		@c_2("id") private val _id: Long?,
		@c_2("method") private val _method: String?,
		@c_2("url") private val _url: String?,
		@c_2("body") private val _body: T?
) {
	/**
	 * An empty companion lets factories be declared as extensions on RequestDto.Companion.
	 */
	companion object
}
