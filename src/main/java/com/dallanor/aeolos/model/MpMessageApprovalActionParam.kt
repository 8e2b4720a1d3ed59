/*
 * Describes an approval action together with a type string. Approve and reject use
 * "approval-wait", withdraw uses "approval-request", and only reject carries a message. The
 * private constructor limits creation to the three factories.
 */
package com.dallanor.aeolos.model

class MpMessageApprovalActionParam private constructor(internal val type: String, val action: Action, internal val message: String?) {
    companion object {
        private const val WAIT = "approval-wait"
        private const val REQUEST = "approval-request"
        const val APPROVE = "approve"
        const val WITHDRAW = "withdraw"
        const val REJECT = "reject"
        fun createApprove() = MpMessageApprovalActionParam(WAIT, Action.APPROVE, null)
        fun createReject(message: String) =
            MpMessageApprovalActionParam(WAIT, Action.REJECT, message)

        fun createWithdraw() = MpMessageApprovalActionParam(REQUEST, Action.WITHDRAW, null)
    }

    /**
     * Each value matches the public APPROVE, REJECT and WITHDRAW string constants.
     */
    enum class Action(val value: String) {
        APPROVE("approve"),
        REJECT("reject"),
        WITHDRAW("withdraw")
    }
}
