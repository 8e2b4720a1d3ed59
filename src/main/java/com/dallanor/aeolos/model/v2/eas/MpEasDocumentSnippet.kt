/*
 * Holds the summary fields shown for a document in a list, including its type, status and read and
 * draft flags.
 */
package com.dallanor.aeolos.model.v2.eas

import org.joda.time.DateTime

interface MpEasDocumentSnippet {

    val id: Long
    val writer: MpDocumentUser
    val createdAt: DateTime
    val title: String
    val status: MpDocumentStatus
    val isUrgent: Boolean
    val type: MpEasDocumentType
    /**
     * Nullable, unlike the other enum fields. MpEasInspectionType also has a NONE entry, so
     * callers must handle both null and NONE.
     */
    val inspectionType: MpEasInspectionType?
    val approvalStatus: MpDocumentApprovalStatus
    val attachmentCount: Int
    val code: String

    val isCompleted: Boolean
    val isRead: Boolean
    val isDraft: Boolean
    val isConfidential: Boolean
    val approvalCount: Int
}
