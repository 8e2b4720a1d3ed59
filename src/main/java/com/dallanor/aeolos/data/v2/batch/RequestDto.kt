/*
 * One sub-request of a batch: an id, method and URL strings and a body of type T, each serialized
 * under the JSON key shown.
 */
package com.dallanor.aeolos.data.v2.batch

import com.google.gson.annotations.SerializedName

class RequestDto<T>(
		@SerializedName("id") private val _id: Long?,
		@SerializedName("method") private val _method: String?,
		@SerializedName("url") private val _url: String?,
		@SerializedName("body") private val _body: T?
) {
	/**
	 * An empty companion object lets extension functions be declared on RequestDto.Companion.
	 */
	companion object
}
