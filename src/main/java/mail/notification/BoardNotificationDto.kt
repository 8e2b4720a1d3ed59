/*
 * Holds a board push payload that Gson fills by writing the private nullable fields named by their
 * SerializedName keys. The public getters supply defaults for missing keys: empty text, -1 for ids
 * and 0 for count.
 */
package mail.notification

import com.google.gson.annotations.SerializedName

class BoardNotificationDto protected constructor() : NotificationDtoBase() {
	/**
	 * _type and _kind have no getter and only take part in equals, hashCode and toString.
	 */
	@SerializedName("type") private var _type: String? = null
	val content: String get() = _content ?: ""
	@SerializedName("content") private var _content: String? = null
	val subject: String get() = _subject ?: ""
	@SerializedName("subject") private var _subject: String? = null
	@SerializedName("kind") private var _kind: String? = null
	@SerializedName("board_id") private var _boardId: Long? = null
	@SerializedName("post_id") private var _postId: Long? = null
	@SerializedName("comment_id") private var _commentId: Long? = null
	@SerializedName("count") private var _count: Int? = null

	val boardId: Long get() = _boardId ?: -1
	val commentId: Long get() = _commentId ?: -1
	val count: Int get() = _count ?: 0
	val postId: Long get() = _postId ?: -1

	/**
	 * Compares the raw nullable fields, not the defaulted getters: a payload with no count and one
	 * with count 0 both report count 0 yet are not equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is BoardNotificationDto) return false

		if (_type != other._type) return false
		if (_content != other._content) return false
		if (_subject != other._subject) return false
		if (_kind != other._kind) return false
		if (_boardId != other._boardId) return false
		if (_postId != other._postId) return false
		if (_commentId != other._commentId) return false
		if (_count != other._count) return false

		return true
	}

	override fun hashCode(): Int {
		// Same eight fields as equals, folded with the multiplier 31; a null field adds 0, so
		// equal objects always get equal hashes.
		var result = _type?.hashCode() ?: 0
		result = 31 * result + (_content?.hashCode() ?: 0)
		result = 31 * result + (_subject?.hashCode() ?: 0)
		result = 31 * result + (_kind?.hashCode() ?: 0)
		result = 31 * result + (_boardId?.hashCode() ?: 0)
		result = 31 * result + (_postId?.hashCode() ?: 0)
		result = 31 * result + (_commentId?.hashCode() ?: 0)
		result = 31 * result + (_count?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "BoardNotificationDto(_type=$_type, _content=$_content, _subject=$_subject, _kind=$_kind, _boardId=$_boardId, _postId=$_postId, _commentId=$_commentId, _count=$_count)"
	}


}
