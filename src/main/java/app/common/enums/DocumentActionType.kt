/*
 * Defines the document actions a user can take, each with a wire tag, a label string and a private
 * color resource. fromTag turns a tag received as a string back into an entry.
 */
package app.common.enums

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.dallanor.aeolos2.R

enum class DocumentActionType(
        val tag: String,
        @StringRes val stringRes: Int,
        @ColorRes private val colorRes: Int,
) {
    // 공통 BUTTON
    APPROVE("approve", R.string.document_action_type_approve, R.color.material_green_A700),

    // 합의
    AGREE("agree", R.string.document_action_type_agree, R.color.material_green_A700),

    // 수신
    RECEIVE("receive", R.string.document_action_type_receive, R.color.material_green_A700),

    /**
     * The tags use camelCase, so fromTag must receive "decideFirst" exactly.
     */
    DECIDE_FIRST("decideFirst", R.string.document_action_type_decide_first, R.color.material_green_A700),

    DECIDE_ARBITRARY("decideArbitrary", R.string.document_action_type_decide_arbitrary, R.color.material_green_A700),

    // 결재 - 결재 대리
    PROXY_APPROVE("proxyApprove", R.string.document_action_type_proxy_approve, R.color.material_green_A700),

    // 공통
    WITHHOLD("withhold", R.string.document_action_type_withhold, R.color.material_amber_A700),
    REJECT("reject", R.string.document_action_type_reject, R.color.material_red_A700),

    ;


    companion object {
        /**
         * Matching compares the whole string and is case-sensitive. A null or unknown tag falls
         * back to APPROVE, so "DecideFirst" gives APPROVE rather than DECIDE_FIRST.
         */
        fun fromTag(tagName: String?): DocumentActionType {
            return when(tagName) {
                APPROVE.tag -> APPROVE
                AGREE.tag -> AGREE
                RECEIVE.tag -> RECEIVE
                DECIDE_FIRST.tag -> DECIDE_FIRST
                DECIDE_ARBITRARY.tag -> DECIDE_ARBITRARY
                PROXY_APPROVE.tag -> PROXY_APPROVE
                WITHHOLD.tag -> WITHHOLD
                REJECT.tag -> REJECT
                else -> APPROVE
            }
        }
    }
}
