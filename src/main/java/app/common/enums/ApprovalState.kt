/*
 * Maps an approver's state and the form type to a display state that carries a server tag, a
 * string, a color and an icon resource. Callers go through fromFormAndState. For certificate forms
 * it turns approved, rejected and waiting into the certificate states. In every other case it
 * matches the approver state's tagName against each entry's tagName in findByTag. A tag that no
 * entry carries falls back to WAITING, so unknown server values show as waiting instead of
 * throwing.
 */
package app.common.enums

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dallanor.aeolos.model.v2.eas.MpApproverState
import com.dallanor.aeolos.model.v2.eas.MpFormType
import com.dallanor.aeolos2.R

/**
 * Each tagName must equal the string the server model uses, because findByTag compares plain
 * strings and a mismatch silently yields WAITING. WAITING and CERTIFICATE_WAITING store 0 instead
 * of a drawable id, so readers of iconId must handle 0.
 */
enum class ApprovalState(
    val tagName: String,
    @StringRes val stringId: Int,
    @ColorRes val colorId: Int,
    @DrawableRes val iconId: Int
) {
    APPROVED("approved", R.string.document_approval_state_approved, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check),                 // 결재완료
    AGREED("agreed", R.string.document_approval_state_agreed, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check),                        // 결재완료 (합의)
    RECEIVED("received", R.string.document_approval_state_receive, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check),                    // 결재완료 (수신)
    POST_DECIDED("post-decided", R.string.document_approval_state_post_decide, R.color.material_gray_500, R.drawable.ic_eas_approval_line_block),     // 미결재 (후열 결재자)
    POST_READ("post-read", R.string.document_approval_state_post_read, R.color.gray_h43, R.drawable.ic_eas_approval_post_read),               // 후열결재자 열람처리
    DECIDED_FIRST("decidedFirst", R.string.document_approval_state_decided_first, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check),         // 선 결재
    DECIDED_ARBITRARY("decidedArbitrary", R.string.document_approval_state_decided_arbitrary, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check),  // 임의 선결
    PROXY_APPROVED("proxyApproved", R.string.document_approval_state_proxy_approved, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check),     // 대리 결재완료
    WITHHELD("withheld", R.string.document_approval_state_withheld, R.color.orange_h42, R.drawable.ic_eas_approval_line_holding),                         // 보류
    REJECTED("rejected", R.string.document_approval_state_rejected, R.color.red_h0, R.drawable.ic_eas_approval_line_delete),                             // 반려
    /**
     * WAITING is also what findByTag returns for any unrecognised tag, so changing its string,
     * color or icon changes how those unknown states look too.
     */
    WAITING("waiting", R.string.document_approval_state_empty, R.color.material_gray_500, 0),                                     // 결재 대기 상태는 아이콘 없음.
    IN_DEPARTMENT_APPROVAL("in-departmentApproval", R.string.document_approval_state_in_department_approval, R.color.orange_h42, R.drawable.ic_eas_approval_line_holding), // 부서합의
    CERTIFICATE_WAITING("certificateWaiting", R.string.document_approval_state_certificate_waiting, R.color.material_gray_500, 0), // 증명대기
    CERTIFICATE_REJECTED("certificateRejected", R.string.document_approval_state_certificate_rejected, R.color.red_h0, R.drawable.ic_eas_approval_line_delete),   // 증명반려
    CERTIFICATE_ISSUED("certificateIssued", R.string.document_approval_state_certificate_issued, R.color.eas_type_approval_text, R.drawable.ic_eas_approval_line_check); // 증명완료

    companion object ApprovalStateLookup {

        private val completedStates = setOf(
            APPROVED,
            AGREED,
            RECEIVED,
            POST_READ,
            DECIDED_FIRST,
            DECIDED_ARBITRARY,
            PROXY_APPROVED,
            CERTIFICATE_ISSUED,
        )

        /** 알 수 없는 tag 는 WAITING 으로 처리한다. */
        private fun findByTag(tagName: String): ApprovalState {
            // This is an exact, case-sensitive string match on the tags. For example, "post-read"
            // gives POST_READ, while "postRead" or "" reaches the else branch and gives WAITING.
            return when (tagName) {
                APPROVED.tagName -> APPROVED
                AGREED.tagName -> AGREED
                RECEIVED.tagName -> RECEIVED
                POST_DECIDED.tagName -> POST_DECIDED
                POST_READ.tagName -> POST_READ
                DECIDED_FIRST.tagName -> DECIDED_FIRST
                DECIDED_ARBITRARY.tagName -> DECIDED_ARBITRARY
                PROXY_APPROVED.tagName -> PROXY_APPROVED
                WITHHELD.tagName -> WITHHELD
                REJECTED.tagName -> REJECTED
                WAITING.tagName -> WAITING
                IN_DEPARTMENT_APPROVAL.tagName -> IN_DEPARTMENT_APPROVAL
                CERTIFICATE_WAITING.tagName -> CERTIFICATE_WAITING
                CERTIFICATE_REJECTED.tagName -> CERTIFICATE_REJECTED
                CERTIFICATE_ISSUED.tagName -> CERTIFICATE_ISSUED
                else -> WAITING
            }
        }

        /**
         * Example: form CERTIFICATE with MpApproverState.APPROVED gives CERTIFICATE_ISSUED, while
         * the same state on any other form goes through findByTag using its tagName.
         */
        fun fromFormAndState(
            form: MpFormType,
            state: MpApproverState
        ): ApprovalState {
            // Only the CERTIFICATE form remaps approved, rejected and waiting. Its other approver
            // states, and every state on other forms, are resolved by tag.
            return if (form == MpFormType.CERTIFICATE) {
                when (state) {
                    MpApproverState.APPROVED -> CERTIFICATE_ISSUED
                    MpApproverState.REJECTED -> CERTIFICATE_REJECTED
                    MpApproverState.WAITING -> CERTIFICATE_WAITING
                    else -> findByTag(state.tagName)
                }
            } else {
                findByTag(state.tagName)
            }
        }
    }
}
