/*
 * Carries the approval method and optional comment sent for an approval action.
 */
package com.dallanor.aeolos.model.v2.eas

data class MpEasApprovalActionParam(
    val method: MpApprovalMethod,
    val comment: String?
) {
    companion object {
        /**
         * A withhold action is built without a comment.
         */
        fun createWithhold(): MpEasApprovalActionParam {
            return MpEasApprovalActionParam(
                method = MpApprovalMethod.WITHHOLD,
                comment = null
            )
        }
    }
}
