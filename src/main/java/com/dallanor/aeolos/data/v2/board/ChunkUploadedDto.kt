/*
 * Gson target for an uploaded chunk's reply; only the attachment id is readable, defaulting to -1
 * when absent.
 */
package com.dallanor.aeolos.data.v2.board

import com.google.gson.annotations.SerializedName

class ChunkUploadedDto {

	@SerializedName("attachmentId")
	private var _attachmentId: Long? = null

	@SerializedName("contentType")
	private var _contentType: String? = null

	@SerializedName("filename")
	private var _filename: String? = null

	@SerializedName("size")
	private var _size: Long? = null

	/**
	 * The return type is inferred as Long; -1 signals that the reply carried no attachmentId.
	 */
	fun getAttachmentId() = _attachmentId ?: -1
}
