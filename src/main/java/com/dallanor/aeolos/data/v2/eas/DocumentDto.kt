/*
 * Maps the full document response onto MpEasDocument. Several interface members read keys with
 * unrelated names: documentId comes from contents, size is the numeric documentId, body is
 * documentNumber, formNumber is comment, isConfidential is isInEditing, and isUrgent is isUnread.
 * Missing lists become empty lists, missing objects become the shared empty instances, and missing
 * dates become the default date-time. Every getter reads its field on each call, so after the
 * setters at the end replace the inspectors or the drafter, receivers, approvers and writer return
 * the new values.
 */
package com.dallanor.aeolos.data.v2.eas

import app.calendar.sync2.DateParser
import app.support2.AppUtils
import app.util.DateFormatter
import com.dallanor.aeolos.data.v2.attachment.AttachmentDto
import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import com.dallanor.aeolos.model.v2.eas.MpApprovalPath
import com.dallanor.aeolos.model.v2.eas.MpAttachedDocument
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.dallanor.aeolos.model.v2.eas.MpDocumentUser
import com.dallanor.aeolos.model.v2.eas.MpEasDocument
import com.dallanor.aeolos.model.v2.eas.MpFormType
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class DocumentDto : MpEasDocument {

    @SerializedName("documentId")
    private var _documentId: Long? = null

    @SerializedName("title")
    private var _title: String? = null

    @SerializedName("formName")
    private var _formName: String? = null

    @SerializedName("formType")
    private var _formType: String? = null

    @SerializedName("documentNumber")
    private var _documentNumber: String? = null

    @SerializedName("drafter")
    private var _drafter: DocumentUserDto? = null

    @SerializedName("attachmentsCount")
    private var _attachmentsCount: Int? = null

    @SerializedName("attachments")
    private var _attachments: List<AttachmentDto>? = null

    @SerializedName("includedDocuments")
    private var _includedDocuments: List<AttachedDocumentDto>? = null

    @SerializedName("draftedDateTime")
    private var _draftedDateTime: String? = null

    @SerializedName("contents")
    private var _contents: String? = null

    @SerializedName("documentStatus")
    private var _documentStatus: String? = null

    @SerializedName("comment")
    private var _drafterComment: String? = null

    @SerializedName("approvalPaths")
    private var _approvalPaths: List<ApprovalPathDto>? = null

    @SerializedName("isInEditing")
    private var _isInEditing: Boolean? = null

    @SerializedName("isUnread")
    private var _isUnread: Boolean? = null

    @SerializedName("attachedDocument")
    private var _attachedDocument: AttachedDocumentDto? = null

    @SerializedName("publicInspectors")
    private var _publicInspectors: List<DocumentUserDto>? = null

    @SerializedName("personalInspectors")
    private var _personalInspectors: List<DocumentUserDto>? = null

    /**
     * Runs AppUtils.decodeBase64 on the contents field on every read and falls back to an empty
     * string when that call returns null.
     */
    override val documentId: String
        get() = AppUtils.decodeBase64(_contents) ?: ""

    /**
     * A missing documentId gives -1.
     */
    override val size: Long
        get() = _documentId ?: -1L

    override val title: String
        get() = _title ?: ""

    override val code: String
        get() = _formName ?: ""

    override val formType: MpFormType
        get() = MpFormType.fromTagName(_formType)

    /**
     * receivers returns the publicInspectors list and approvers returns the personalInspectors
     * list, in each case the stored list itself typed as the interface.
     */
    override val receivers: List<MpDocumentUser>
        get() = _publicInspectors ?: emptyList()

    override val attachedDocument: MpAttachedDocument
        get() = _attachedDocument ?: AttachedDocumentDto.getNone()

    override val approvers: List<MpDocumentUser>
        get() = _personalInspectors ?: emptyList()

    override val createdAt: DateTime
        get() = DateParser.parse(_draftedDateTime) ?: DateFormatter.defaultDateTime()

    override val body: String
        get() = _documentNumber ?: ""

    /**
     * orEmpty and ?: emptyList() behave the same here: both give an empty list when the key was
     * absent or null.
     */
    override val attachments: List<MpAttachment>
        get() = _attachments.orEmpty()

    override val writer: MpDocumentUser
        get() = _drafter ?: DocumentUserDto.getNone()

    override val isConfidential: Boolean
        get() = _isInEditing ?: false

    override val formNumber: String
        get() = _drafterComment ?: ""

    override val attachmentCount: Int
        get() = _attachmentsCount ?: 0

    override val isUrgent: Boolean
        get() = _isUnread ?: false

    override val status: MpDocumentStatus
        get() = MpDocumentStatus.fromTagName(_documentStatus)

    override val attachedDocuments: List<MpAttachedDocument>
        get() = _includedDocuments.orEmpty()

    override val approvalPaths: List<MpApprovalPath>
        get() = _approvalPaths ?: emptyList()


    /**
     * The same list as approvalPaths, typed as ApprovalPathDto so callers can reach members that
     * only that class declares, such as the approver setter.
     */
    val approvalPathDtos: List<ApprovalPathDto>
        get() = _approvalPaths ?: emptyList()

    /**
     * Reads and replaces the same field as approvers.
     */
    var personalInspectors: List<DocumentUserDto>
        get() = _personalInspectors ?: emptyList()
        set(value) {
            _personalInspectors = value
        }

    /**
     * Reads and replaces the same field as receivers.
     */
    var publicInspectors: List<DocumentUserDto>
        get() = _publicInspectors ?: emptyList()
        set(value) {
            _publicInspectors = value
        }

    var drafter: DocumentUserDto
        get() = _drafter ?: DocumentUserDto.getNone()
        set(value) {
            _drafter = value
        }

    /**
     * Writes the same field as the personalInspectors property setter. JvmName is needed because
     * that setter already compiles to setPersonalInspectors with a List parameter, and two methods
     * with one JVM signature would clash.
     */
    @JvmName("setPersonalInspectors2")
    fun setPersonalInspectors(inspectors: List<DocumentUserDto>) {
        _personalInspectors = inspectors
    }

    /**
     * Works the same way for publicInspectors; from Java this method is called
     * setPublicInspectors2.
     */
    @JvmName("setPublicInspectors2")
    fun setPublicInspectors(inspectors: List<DocumentUserDto>) {
        _publicInspectors = inspectors
    }
}
