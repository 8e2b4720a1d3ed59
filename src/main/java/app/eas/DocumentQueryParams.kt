/*
 * Filter criteria for querying approval documents. Scope and the document-type list are required;
 * the inspection, approval-status, document-status, unread and public filters are optional and
 * default to null.
 */
package app.eas

import app.query.TagType
import com.dallanor.aeolos.model.v2.eas.MpDocumentApprovalStatus
import com.dallanor.aeolos.model.v2.eas.MpDocumentStatus
import com.dallanor.aeolos.model.v2.eas.MpEasDocumentType
import com.dallanor.aeolos.model.v2.eas.MpEasInspectionType

data class DocumentQueryParams(
    val scope: TagType,
    val type: List<MpEasDocumentType>,
    val inspectionType: List<MpEasInspectionType>? = null,
    val approvalStatus: MpDocumentApprovalStatus? = null,
    val documentStatus: List<MpDocumentStatus>? = null,
    val isUnread: Boolean? = null,
    val isPublic: Boolean? = null
)
