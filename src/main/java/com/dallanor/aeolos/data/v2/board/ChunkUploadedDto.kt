package com.dallanor.aeolos.data.v2.board

import com.google.gson.annotations.SerializedName as c_2

class ChunkUploadedDto {

	@c_2("attachmentId")
	private var _attachmentId: Long? = null

	@c_2("contentType")
	private var _contentType: String? = null

	@c_2("filename")
	private var _filename: String? = null

	@c_2("size")
	private var _size: Long? = null

	/**
	 * Only the id is exposed, and it is -1 when the response omits it.
	 */
	fun getAttachmentId() = _attachmentId ?: -1
}
