/*
 * Gson-mapped comment implementing MpComment, where each getter supplies a default for missing
 * JSON, the writer can be replaced after parsing, and isDeleted is local state not read from JSON.
 * The companion builds comments from text alone or from text with an id, leaving the other fields
 * null.
 */
package com.dallanor.aeolos.data.v2.board

import com.dallanor.aeolos.model.v2.board.MpComment
import com.dallanor.aeolos.model.v2.board.MpWriter

import com.google.gson.annotations.SerializedName

import app.util.DateFormatter

import app.calendar.sync2.DateParser

import org.joda.time.DateTime

class CommentDto(
		@SerializedName("commentId") private val _commentId: Long?,
		@SerializedName("writer") private var _writer: WriterDto?,
		@SerializedName("contents") private val _contents: String?,
		@SerializedName("createdDateTime") private val _createdDateTime: String?,
		@SerializedName("isOwner") private val _isOwner: Boolean?
): MpComment {

		override val content get() = _contents ?: ""
		override val isSecret get() = _isOwner ?: false
		/**
		 * Falls back to WriterDto.anonymous when no writer was sent or set.
		 */
		override val writer: MpWriter  get() = _writer ?: WriterDto.anonymous
		/**
		 * Replaces the writer in place; the only field set after construction apart from
		 * isDeleted.
		 */
		fun setWriter(dto: WriterDto) { _writer = dto }
		/**
		 * Parsed anew on every access; if DateParser.parse yields null, DateFormatter.now() is
		 * called on each read.
		 */
		override val createdAt: DateTime  get() = DateParser.parse(_createdDateTime) ?: DateFormatter.now()
		/**
		 * isDeleted starts false on every instance.
		 */
		override var isDeleted = false
		/**
		 * -1 when commentId is absent, as with comments built by create.
		 */
		override val id: Long  get() = _commentId ?: -1

		companion object {
				/**
				 * For new text only: id reads -1 and writer reads WriterDto.anonymous.
				 */
				fun create(contents: String) = CommentDto(
					null,
					null,
					contents,
					null,
					null
				)
				fun createWithId(commentId: Long, contents: String) = CommentDto(commentId, null, contents, null, null)
		}

		/**
		 * Built from the getters, so defaults such as -1 and the anonymous writer appear instead
		 * of nulls.
		 */
		override fun toString(): String {
				return "CommentDto(commentId=$id, writer=$writer, contents='$content', createdDateTime=$createdAt, isOwner=$isSecret)"
		}

}
