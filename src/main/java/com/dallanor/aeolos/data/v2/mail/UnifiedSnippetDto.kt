/*
 * Holds one snippet row from mail, read-receipt and approval list responses and exposes it through
 * the three snippet interfaces it implements. Gson fills the private nullable backing fields by
 * reflection from the JSON keys in their @SerializedName, and any key absent from a response
 * leaves its field null. Each public override reads one backing field and turns null into a fixed
 * fallback, so callers of these getters never get null. Those fallbacks are -1, 0, false, an empty
 * string or list, a none object, or a default date. equals, hashCode and toString work on all
 * twenty-three raw backing fields rather than on the getter values.
 */
package com.dallanor.aeolos.data.v2.mail

import com.dallanor.aeolos.model.MpImportance

import com.google.gson.annotations.SerializedName

import app.util.DateFormatter

import org.joda.time.DateTime

import app.calendar.sync2.DateParser

// 메일/열람확인/결재 Snippet 응답에 공통으로 사용하는 DTO.
class UnifiedSnippetDto : IMessageSnippet, IReadReceiptSnippet, IApprovalSnippet {

    /**
     * Stays null when the key is missing; messageId then reports -1, which callers can test for in
     * place of null.
     */
    @SerializedName("messageId")
    private var _messageId: Long? = null

    @SerializedName("recipientCount")
    private var _recipientCount: Int? = null

    @SerializedName("subject")
    private var _subject: String? = null

    @SerializedName("mailboxId")
    private var _mailboxId: Long? = null

    @SerializedName("absoluteDisplayName")
    private var _absoluteDisplayName: String? = null

    /**
     * Kept as the raw text the server sent; it is parsed each time requestedAt is read, not once
     * during deserialization.
     */
    @SerializedName("receivedDateTime")
    private var _receivedDateTime: String? = null

    @SerializedName("messageFlag")
    private var _messageFlag: String? = null

    @SerializedName("hasAttachments")
    private var _hasAttachments: Boolean? = null

    @SerializedName("isStarred")
    private var _isStarred: Boolean? = null

    @SerializedName("originFlag")
    private var _originFlag: String? = null

    @SerializedName("fromRecipient")
    private var _fromRecipient: RecipientDto? = null

    @SerializedName("toRecipient")
    private var _toRecipient: RecipientDto? = null

    @SerializedName("importance")
    private var _importance: Int? = null

    @SerializedName("isPinned")
    private var _isPinned: Boolean? = null

    @SerializedName("isFishing")
    private var _isFishing: Boolean? = null

    @SerializedName("isDeleted")
    private var _isDeleted: Boolean? = null

    /**
     * Left null when the key is absent; recipients turns that into an empty list, so callers can
     * iterate without a null check.
     */
    @SerializedName("readReceiptRecipients")
    private var _readReceiptRecipients: List<ReadReceiptRecipientDto>? = null

    @SerializedName("scheduleSendDateTime")
    private var _scheduleSendDateTime: String? = null

    @SerializedName("isScheduleSendExpired")
    private var _isScheduleSendExpired: Boolean? = null

    @SerializedName("approvalStatus")
    private var _approvalStatus: String? = null

    @SerializedName("readDateTime")
    private var _readDateTime: String? = null

    @SerializedName("sendDateTime")
    private var _sendDateTime: String? = null

    // 응답에 따라 키가 approver, drafter 로 달라짐
    @SerializedName("companyUser", alternate = ["approver", "drafter"])
    private var _companyUser: CompanyUserDto? = null


    // 결재 정보
    override val approver: CompanyUserDto
        get() = this._companyUser ?: CompanyUserDto.none


    // 열람확인 정보
    override val recipients: List<ReadReceiptRecipientDto>
        get() = this._readReceiptRecipients ?: emptyList()


    // 응답 값이 없으면 기본값을 돌려준다.
    override val messageId: Long
        get() = this._messageId ?: -1L

    /**
     * Gives an empty string, not null, when the key is absent, so a blank subject and a missing
     * one look the same to callers.
     */
    override val subject: String
        get() = this._subject ?: ""

    override val attachmentCount: Int
        get() = this._recipientCount ?: 0

    override val size: Long
        get() = this._mailboxId ?: -1L

    override val preview: String
        get() = this._absoluteDisplayName ?: ""

    /**
     * Parsed again on every access, so each read builds a new DateTime. If DateParser.parse yields
     * null, the value from DateFormatter.defaultDateTime() is returned instead.
     */
    override val requestedAt: DateTime
        get() = DateParser.parse(this._receivedDateTime) ?: DateFormatter.defaultDateTime()

    override val category: String
        get() = this._originFlag ?: ""

    override val isRead: Boolean get() = this._hasAttachments ?: false
    override val isStarred: Boolean get() = this._isPinned ?: false
    override val isFlagged: Boolean get() = this._isStarred ?: false
    /**
     * Missing boolean keys read as false here and in the getters just above, so an absent key and
     * an explicit false can't be told apart.
     */
    override val isScheduleSendExpired: Boolean get() = this._isScheduleSendExpired ?: false

    /**
     * RecipientDto.none() is called again on every access while the key is missing.
     */
    override val sender: RecipientDto
        get() = this._fromRecipient ?: RecipientDto.none()

    override val from: RecipientDto
        get() = this._toRecipient ?: RecipientDto.none()

    /**
     * Unlike most getters, null isn't replaced here: the raw number, null included, is handed to
     * MpImportance.fromValue on each read.
     */
    override val importance: MpImportance get() = MpImportance.fromValue(this._importance)
    override val isRequested: Boolean get() = this._isDeleted ?: false


    override val comment: String get() = this._messageFlag ?: ""
    /**
     * The raw status text, null included, goes through ApprovalStatus.fromValue on every read
     * rather than being converted once.
     */
    override val status: IApprovalSnippet.ApprovalStatus get() = IApprovalSnippet.ApprovalStatus.fromValue(this._approvalStatus)
    /**
     * Each of these three dates is parsed from its raw string on every read and falls back to the
     * same default date when parsing yields null.
     */
    override val approvedAt: DateTime get() = DateParser.parse(_scheduleSendDateTime) ?: DateFormatter.defaultDateTime()
    override val updatedAt: DateTime get() = DateParser.parse(_readDateTime) ?: DateFormatter.defaultDateTime()
    override val decidedAt: DateTime get() = DateParser.parse(_sendDateTime) ?: DateFormatter.defaultDateTime()


    // equals(), hashCode(), toString() 는 private 변수들을 모두 고려한다.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true // 주소값도 같은 경우(대입 등..)
        // Rejects null and any other type before the field-by-field comparison.
        if (other !is UnifiedSnippetDto) return false

        // Compares the raw backing fields, not the defaulted getters. A DTO whose messageId key
        // was absent and one whose messageId was -1 are therefore unequal, even though both return
        // -1 from messageId.
        if (this._messageId != other._messageId) return false
        if (this._recipientCount != other._recipientCount) return false
        if (this._subject != other._subject) return false
        if (this._mailboxId != other._mailboxId) return false
        if (this._absoluteDisplayName != other._absoluteDisplayName) return false
        if (this._receivedDateTime != other._receivedDateTime) return false
        if (this._messageFlag != other._messageFlag) return false
        if (this._hasAttachments != other._hasAttachments) return false
        if (this._isStarred != other._isStarred) return false
        if (this._originFlag != other._originFlag) return false
        if (this._fromRecipient != other._fromRecipient) return false
        if (this._toRecipient != other._toRecipient) return false

        if (_importance != other._importance) return false
        if (_isPinned != other._isPinned) return false
        if (_isFishing != other._isFishing) return false
        if (_isDeleted != other._isDeleted) return false
        // List comparison goes element by element and is order-sensitive.
        if (_readReceiptRecipients != other._readReceiptRecipients) return false

        if (_scheduleSendDateTime != other._scheduleSendDateTime) return false
        if (_isScheduleSendExpired != other._isScheduleSendExpired) return false
        if (_approvalStatus != other._approvalStatus) return false
        if (_readDateTime != other._readDateTime) return false
        if (_sendDateTime != other._sendDateTime) return false
        // _companyUser may have been filled from the companyUser, approver or drafter key. The key
        // it came from isn't kept, so equality can't tell those sources apart.
        if (_companyUser != other._companyUser) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines fields in the same order as equals with multiplier 31; a null field adds 0.
        var result = _messageId?.hashCode() ?: 0
        // Adds the Int directly, since an Int's hashCode is its own value, which matches the
        // hashCode() calls on the other lines. For example, with only _recipientCount = 3 set,
        // result is 31*0 + 3 = 3 after this step. It is then multiplied by 31 once for each of the
        // 21 fields that follow, wrapping silently on overflow.
        result = 31 * result + (_recipientCount ?: 0)
        result = 31 * result + (_subject?.hashCode() ?: 0)
        result = 31 * result + (_mailboxId?.hashCode() ?: 0)
        result = 31 * result + (_absoluteDisplayName?.hashCode() ?: 0)
        result = 31 * result + (_receivedDateTime?.hashCode() ?: 0)
        result = 31 * result + (_messageFlag?.hashCode() ?: 0)
        result = 31 * result + (_hasAttachments?.hashCode() ?: 0)
        result = 31 * result + (_isStarred?.hashCode() ?: 0)
        result = 31 * result + (_originFlag?.hashCode() ?: 0)
        result = 31 * result + (_fromRecipient?.hashCode() ?: 0)
        result = 31 * result + (_toRecipient?.hashCode() ?: 0)

        result = 31 * result + (_importance?.hashCode() ?: 0)
        result = 31 * result + (_isPinned?.hashCode() ?: 0)
        result = 31 * result + (_isFishing?.hashCode() ?: 0)
        result = 31 * result + (_isDeleted?.hashCode() ?: 0)
        result = 31 * result + (_readReceiptRecipients?.hashCode() ?: 0)

        result = 31 * result + (_scheduleSendDateTime?.hashCode() ?: 0)
        result = 31 * result + (_isScheduleSendExpired?.hashCode() ?: 0)
        result = 31 * result + (_approvalStatus?.hashCode() ?: 0)
        result = 31 * result + (_readDateTime?.hashCode() ?: 0)
        result = 31 * result + (_sendDateTime?.hashCode() ?: 0)
        result = 31 * result + (_companyUser?.hashCode() ?: 0)

        return result
    }

    override fun toString(): String {
        // Prints the raw backing fields under their underscore names, not the getter values, so a
        // missing key shows as null rather than as its fallback. Nested DTOs and lists use their
        // own toString.
        return "UnifiedSnippetDto(" +
                "_messageId=$_messageId, " +
                "_recipientCount=$_recipientCount, " +
                "_subject=$_subject, " +
                "_mailboxId=$_mailboxId, " +
                "_absoluteDisplayName=$_absoluteDisplayName, " +
                "_receivedDateTime=$_receivedDateTime, " +
                "_messageFlag=$_messageFlag, " +
                "_hasAttachments=$_hasAttachments, " +
                "_isStarred=$_isStarred, " +
                "_originFlag=$_originFlag, " +
                "_fromRecipient=$_fromRecipient, " +
                "_toRecipient=$_toRecipient, " +

                "_importance=$_importance, " +
                "_isPinned=$_isPinned, " +
                "_isFishing=$_isFishing, " +
                "_isDeleted=$_isDeleted, " +
                "_readReceiptRecipients=$_readReceiptRecipients, " +

                "_scheduleSendDateTime=$_scheduleSendDateTime, " +
                "_isScheduleSendExpired=$_isScheduleSendExpired, " +
                "_approvalStatus=$_approvalStatus, " +
                "_readDateTime=$_readDateTime, " +
                "_sendDateTime=$_sendDateTime, " +
                "_companyUser=$_companyUser" +
                ")"
    }
}
