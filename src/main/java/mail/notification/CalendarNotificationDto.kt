/*
 * Holds a calendar sync payload that Gson fills by JSON key; the command word comes from the key
 * pack and is exposed as action. Getters return empty strings for missing keys.
 */
package mail.notification

import com.google.gson.annotations.SerializedName

class CalendarNotificationDto protected constructor() : NotificationDtoBase() {
	@SerializedName("type") private var _type: String? = null
	val action: String get() = _action ?: ""
	@SerializedName("pack") private var _action: String? = null
	val to: String get() = _to ?: ""
	@SerializedName("to") private var _to: String? = null
	/**
	 * content, summary, dtStart, dtEnd and eventTag have no getter and matter only to equals,
	 * hashCode and toString.
	 */
	@SerializedName("content") private var _content: String? = null
	@SerializedName("summary") private var _summary: String? = null
	val calendarUri: String get() = _calendarUri ?: ""
	@SerializedName("calendarUri") private var _calendarUri: String? = null
	val eventUri: String get() = _eventUri ?: ""
	@SerializedName("eventUri") private var _eventUri: String? = null
	@SerializedName("dtStart") private var _dtStart: String? = null
	@SerializedName("dtEnd") private var _dtEnd: String? = null
	@SerializedName("eventTag") private var _eventTag: String? = null

	/**
	 * Compares the raw nullable fields, so a payload missing "to" and one with "to" set to an
	 * empty string both return "" from the getter yet are not equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CalendarNotificationDto) return false

		if (_type != other._type) return false
		if (_action != other._action) return false
		if (_to != other._to) return false
		if (_content != other._content) return false
		if (_summary != other._summary) return false
		if (_calendarUri != other._calendarUri) return false
		if (_eventUri != other._eventUri) return false
		if (_dtStart != other._dtStart) return false
		if (_dtEnd != other._dtEnd) return false
		if (_eventTag != other._eventTag) return false

		return true
	}

	/**
	 * Folds the same ten fields that equals checks with the multiplier 31, counting a null field
	 * as 0, which keeps hashes consistent with equals.
	 */
	override fun hashCode(): Int {
		var result = _type?.hashCode() ?: 0
		result = 31 * result + (_action?.hashCode() ?: 0)
		result = 31 * result + (_to?.hashCode() ?: 0)
		result = 31 * result + (_content?.hashCode() ?: 0)
		result = 31 * result + (_summary?.hashCode() ?: 0)
		result = 31 * result + (_calendarUri?.hashCode() ?: 0)
		result = 31 * result + (_eventUri?.hashCode() ?: 0)
		result = 31 * result + (_dtStart?.hashCode() ?: 0)
		result = 31 * result + (_dtEnd?.hashCode() ?: 0)
		result = 31 * result + (_eventTag?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		// eventTag is printed under the label _eTag.
		return "CalendarNotificationDto(_type=$_type, _action=$_action, _to=$_to, _content=$_content, _summary=$_summary, _calendarUri=$_calendarUri, _eventUri=$_eventUri, _dtStart=$_dtStart, _dtEnd=$_dtEnd, _eTag=$_eventTag)"
	}


}
