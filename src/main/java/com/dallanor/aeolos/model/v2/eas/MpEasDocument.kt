/*
 * Describes a full approval document: its content, attachments, people, approval line, status and
 * form type. Each entry in approvalPaths is one MpApprovalPath step of that line.
 */
package com.dallanor.aeolos.model.v2.eas

import com.dallanor.aeolos.model.v2.attachment.MpAttachment
import org.joda.time.DateTime

interface MpEasDocument {

    val documentId: String
    val title: String
    val formNumber: String
    val body: String
    val attachments: List<MpAttachment>

    /**
     * Exposes both a list of attached documents and a single attached document.
     */
    val attachedDocuments: List<MpAttachedDocument>
    val attachedDocument: MpAttachedDocument
    val writer: MpDocumentUser
    val receivers: List<MpDocumentUser>
    val approvers: List<MpDocumentUser>
    val isUrgent: Boolean
    val attachmentCount: Int
    val code: String
    val approvalPaths: List<MpApprovalPath>
    val isConfidential: Boolean
    val status: MpDocumentStatus
    val formType: MpFormType
    val createdAt: DateTime
    val size: Long
}
