/*
 * Defines the fixed set of alert kinds, each pairing a numeric kindId with a display string
 * resource, a KindCategory and a linkType string. KindTreeBuilder reads kindId and displayNameRes
 * to build its rows. The companion checks tell whether a numeric kind or a linkType string is one
 * of the two approval-request kinds.
 */
package eas.kind

import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

/**
 * Entries are identified by kindId, not by ordinal. The ids skip values (2, 3, 4, 8, 10 and so
 * on), so PROXY_APPROVAL_REQUEST has ordinal 0 but kindId 2.
 */
enum class EasKind(
    val kindId: Long,
    @StringRes val displayNameRes: Int,
    private val category: KindCategory,
    val linkType: String
) {
    PROXY_APPROVAL_REQUEST(
        kindId = 2L,
        displayNameRes = R.string.eas_kind_proxy_approval_request,
        category = KindCategory.APPROVAL,
        linkType = "proxyApprovalRequest"
    ),
    PUBLIC_DOCUMENT_ARRIVAL(
        kindId = 3L,
        displayNameRes = R.string.eas_kind_public_document_arrival,
        category = KindCategory.INQUIRY,
        linkType = "publicDocumentArrival"
    ),
    PERSONAL_DOCUMENT_ARRIVAL(
        kindId = 4L,
        displayNameRes = R.string.eas_kind_personal_document_arrival,
        category = KindCategory.INQUIRY,
        linkType = "personalDocumentArrival"
    ),
    APPROVAL_REQUEST(
        kindId = 8L,
        displayNameRes = R.string.eas_kind_approval_request,
        category = KindCategory.APPROVAL,
        linkType = "approvalRequest"
    ),
    DOCUMENT_APPROVED_IS_REJECT(
        kindId = 10L,
        displayNameRes = R.string.eas_kind_document_approved_is_reject,
        category = KindCategory.APPROVAL,
        linkType = "documentApprovedIsReject"
    ),
    DOCUMENT_REJECT(
        kindId = 11L,
        displayNameRes = R.string.eas_kind_document_reject,
        category = KindCategory.DRAFT,
        linkType = "documentReject"
    ),
    APPROVAL_CONFIRM(
        kindId = 12L,
        displayNameRes = R.string.eas_kind_approval_confirm,
        category = KindCategory.DRAFT,
        linkType = "approvalConfirm"
    ),
    DOCUMENT_APPROVED_IS_CLOSED(
        kindId = 13L,
        displayNameRes = R.string.eas_kind_document_approved_is_closed,
        category = KindCategory.APPROVAL,
        linkType = "documentApprovalIsClosed"
    ),
    CERTIFICATE_REQUEST(
        kindId = 14L,
        displayNameRes = R.string.eas_kind_certificate_request,
        category = KindCategory.DRAFT,
        linkType = "certificateRequest"
    ),
    REQUEST_REJECT(
        kindId = 15L,
        displayNameRes = R.string.eas_kind_request_reject,
        category = KindCategory.APPROVAL,
        linkType = "requestReject"
    ),
    DOCUMENT_APPROVED_IS_WITHDRAW(
        kindId = 18L,
        displayNameRes = R.string.eas_kind_document_approved_is_withdraw,
        category = KindCategory.DRAFT,
        linkType = "documentApprovedIsWithdraw"
    ),
    DOCUMENT_WITHDRAW(
        kindId = 19L,
        displayNameRes = R.string.eas_kind_document_withdraw,
        category = KindCategory.DRAFT,
        linkType = "documentWithdraw"
    );

    companion object {
        /**
         * True only for 2 and 8, the two approval-request kinds. Other APPROVAL-category kinds,
         * such as DOCUMENT_APPROVED_IS_CLOSED (13), give false. The set is rebuilt on each call.
         */
        fun isApprovalKind(kind: Long): Boolean =
            setOf(PROXY_APPROVAL_REQUEST.kindId, APPROVAL_REQUEST.kindId).contains(kind)

        /**
         * The same test on linkType, which matches only the exact, case-sensitive strings
         * proxyApprovalRequest and approvalRequest; any other string, including the linkType of
         * another APPROVAL-category kind, gives false.
         */
        fun isApprovalLinkType(linkType: String): Boolean =
            setOf(PROXY_APPROVAL_REQUEST.linkType, APPROVAL_REQUEST.linkType).contains(linkType)
    }
}
