/*
 * Holds an EAS push payload that Gson fills by JSON key. Getters default missing text to empty
 * strings and missing numbers to 0.
 */
package mail.notification

import com.google.gson.annotations.SerializedName

class EasNotificationDto protected constructor() : NotificationDtoBase() {
	@SerializedName("type") private var _type: String? = null
	val content: String get() = _content ?: ""
	@SerializedName("content") private var _content: String? = null
	val subject: String get() = _subject ?: ""
	@SerializedName("subject") private var _subject: String? = null
	/**
	 * Read through the documentId getter, which returns 0 when document_id is absent.
	 */
	@SerializedName("document_id") private var _documentId: Int? = null
	val kind: Int get() = _kind ?: 0
	@SerializedName("kind") private var _kind: Int? = null
	val count: Int get() = _count ?: 0
	@SerializedName("count") private var _count: Int? = null

	val documentId: Int
	get() = _documentId?: 0



	/**
	 * Compares the raw nullable fields, so a payload missing kind and one with kind 0 both report
	 * kind 0 yet are not equal; hashCode folds the same six fields with the multiplier 31.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is EasNotificationDto) return false

		if (_type != other._type) return false
		if (_content != other._content) return false
		if (_subject != other._subject) return false
		if (_documentId != other._documentId) return false
		if (_kind != other._kind) return false
		if (_count != other._count) return false

		return true
	}

	override fun hashCode(): Int {
		var result = _type?.hashCode() ?: 0
		result = 31 * result + (_content?.hashCode() ?: 0)
		result = 31 * result + (_subject?.hashCode() ?: 0)
		result = 31 * result + (_documentId?.hashCode() ?: 0)
		result = 31 * result + (_kind?.hashCode() ?: 0)
		result = 31 * result + (_count?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "EasNotificationDto(_type=$_type, _content=$_content, _subject=$_subject, _documentId=$_documentId, _kind=$_kind, _count=$_count)"
	}


}
