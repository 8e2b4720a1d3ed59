/*
 * Holds a mail push payload decoded from JSON. Gson fills the private nullable fields by their
 * SerializedName keys. The public getters replace absent values with defaults: "" for text, -1 for
 * folderId and 0 for count. The equals, hashCode and toString methods work on the raw fields, so
 * they can tell missing values from defaulted ones.
 */
package mail.notification

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class MailNotificationDto protected constructor() : NotificationDtoBase() {
    /**
     * type and view_kind have no getters and are read only by equals, hashCode and toString.
     */
    @SerializedName("type")
    private var _type: String? = null

    @SerializedName("content")
    private var _content: String? = null

    @SerializedName("subject")
    private var _subject: String? = null

    @SerializedName("ref_url")
    private var _refUrl: String? = null

    @SerializedName("to")
    private var _to: String? = null

    @SerializedName("folder_id")
    private var _folderId: Int? = null

    @SerializedName("view_kind")
    private var _viewKind: String? = null

    @SerializedName("count")
    private var _count: Int? = null

    @SerializedName("mail_id")
    private var _mailId: String? = null

    @SerializedName("mail_type")
    private var _mailType: String? = null

    val to: String
        get() = _to ?: ""

    val subject: String
        get() = _subject ?: ""

    val content: String
        get() = _content ?: ""

    val refUrl: String
        get() = _refUrl ?: ""

    /**
     * A missing folder_id shows up as -1, which the mark-read intent passes on unchanged.
     */
    val folderId: Int
        get() = _folderId ?: -1

    val count: Int
        get() = _count ?: 0

    val mailId: String
        get() = _mailId ?: ""

    /**
     * fcm 을 통한 mpmailtype 얻기 [MpMailboxType]
     */
    val mailType: String
        get() = _mailType ?: ""

    /**
     * Compares the raw nullable fields, so a null subject and an empty subject are unequal even
     * though both getters return "".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MailNotificationDto) return false
        if (_type != other._type) return false
        if (_content != other._content) return false
        if (_subject != other._subject) return false
        if (_refUrl != other._refUrl) return false
        if (_to != other._to) return false
        if (_folderId != other._folderId) return false
        if (_viewKind != other._viewKind) return false
        if (_count != other._count) return false
        if (_mailId != other._mailId) return false
        return _mailType == other._mailType
    }

    /**
     * Hashes the same ten fields that equals compares, using 31 as the multiplier and 0 for null,
     * which keeps the two consistent.
     */
    override fun hashCode(): Int {
        var result = _type?.hashCode() ?: 0
        result = 31 * result + (_content?.hashCode() ?: 0)
        result = 31 * result + (_subject?.hashCode() ?: 0)
        result = 31 * result + (_refUrl?.hashCode() ?: 0)
        result = 31 * result + (_to?.hashCode() ?: 0)
        result = 31 * result + (_folderId?.hashCode() ?: 0)
        result = 31 * result + (_viewKind?.hashCode() ?: 0)
        result = 31 * result + (_count?.hashCode() ?: 0)
        result = 31 * result + (_mailId?.hashCode() ?: 0)
        result = 31 * result + (_mailType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MailNotificationDto(_type=$_type, _content=$_content, _subject=$_subject, _refUrl=$_refUrl, _to=$_to, _folderId=$_folderId, _viewKind=$_viewKind, _count=$_count, _mailId=$_mailId, _mailType=$_mailType)"
    }
}
