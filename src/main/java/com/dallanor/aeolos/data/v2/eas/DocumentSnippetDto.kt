/*
 * Maps one document summary from the response onto MpEasDocumentSnippet, with each getter turning
 * absent values into defaults when read: id -1, empty strings, zero counts, false flags, the
 * shared empty user and the default date-time. Type, status, approval status and inspection type
 * go through fromTagName on every read. The drafter setter lets a caller put in a different user
 * after parsing, for example one built by DocumentUserDto.fromDrafter with an email and photo.
 */
package com.dallanor.aeolos.data.v2.eas

import app.calendar.sync2.DateParser
import app.util.DateFormatter
import com.dallanor.aeolos.model.v2.eas.MpDocumentApprovalStatus
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentSnippet
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentType
import com.dallanor.aeolos.model.v2.eas.MpEasInspectionType
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class DocumentSnippetDto : MpEasDocumentSnippet {
    @SerializedName("documentId")
    private var _documentId: Long? = null

    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("type")
    private var _type: String? = null

    @SerializedName("drafter")
    private var _drafter: DocumentUserDto? = null

    @SerializedName("draftedDateTime")
    private var _draftedDateTime: String? = null

    @SerializedName("attachmentsCount")
    private var _attachmentsCount: Int? = null

    @SerializedName("commentsCount")
    private var _commentsCount: Int? = null

    @SerializedName("isInAgreements")
    private var _isInAgreements: Boolean? = null

    @SerializedName("isInReceives")
    private var _isInReceives: Boolean? = null

    @SerializedName("isInEditing")
    private var _isInEditing: Boolean? = null

    @SerializedName("isUnread")
    private var _isUnread: Boolean? = null

    @SerializedName("isPublic")
    private var _isPublic: Boolean? = null

    @SerializedName("documentStatus")
    private var _documentStatus: String? = null

    @SerializedName("approvalStatus")
    private var _approvalStatus: String? = null

    @SerializedName("inspectionType")
    private var _inspectionType: String? = null

    @SerializedName("searchedSnippet")
    private var _searchedSnippet: String? = null

    override val type: MpEasDocumentType
        get() = MpEasDocumentType.fromTagName(_type)

    override val id: Long
        get() = _documentId ?: -1L

    override val title: String
        get() = _title ?: ""

    override val writer: MpDocumentUser
        get() = _drafter ?: DocumentUserDto.getNone()

    /**
     * Several flags read keys with other names: isRead is isInAgreements, isUrgent is
     * isInReceives, isConfidential is isUnread, isCompleted is isPublic, and isDraft is
     * isInEditing; each is false when its key is missing.
     */
    override val isRead: Boolean
        get() = _isInAgreements ?: false

    override val isUrgent: Boolean
        get() = _isInReceives ?: false

    override val createdAt: DateTime
        get() = DateParser.parse(_draftedDateTime) ?: DateFormatter.defaultDateTime()

    override val attachmentCount: Int
        get() = _attachmentsCount ?: 0

    /**
     * approvalCount is the commentsCount value, or 0 when absent.
     */
    override val approvalCount: Int
        get() = _commentsCount ?: 0

    override val isConfidential: Boolean
        get() = _isUnread ?: false

    override val status: MpDocumentStatus
        get() = MpDocumentStatus.fromTagName(_documentStatus)

    override val approvalStatus: MpDocumentApprovalStatus
        get() = MpDocumentApprovalStatus.fromTagName(_approvalStatus)

    override val isCompleted: Boolean
        get() = _isPublic ?: false

    override val inspectionType: MpEasInspectionType
        get() = MpEasInspectionType.fromTagName(_inspectionType)

    override val isDraft: Boolean
        get() = _isInEditing ?: false

    /**
     * code holds the searchedSnippet text, or an empty string.
     */
    override val code: String
        get() = _searchedSnippet ?: ""

    /**
     * Reads the same field as writer, so setting it changes what writer returns on the next call.
     */
    var drafter: DocumentUserDto
        get() = _drafter ?: DocumentUserDto.getNone()
        set(value) {
            _drafter = value
        }
}
