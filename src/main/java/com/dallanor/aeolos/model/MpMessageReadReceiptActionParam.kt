/*
 * Describes a read-receipt action: withdrawing it, or cancelling a scheduled send. The factories
 * use target "message" with no recipients for the whole-message variants, and target "recipient"
 * with a list for the per-recipient ones.
 */
package com.dallanor.aeolos.model

class MpMessageReadReceiptActionParam private constructor(
    val action: Action,
    val target: String = "",
    val recipients: List<String>? = null,
) {
    companion object {
        fun createWithdrawAll() =
            MpMessageReadReceiptActionParam(Action.WITHDRAW_ALL, "message")

        fun createWithdraw(recipients: List<String>) =
            MpMessageReadReceiptActionParam(Action.WITHDRAW, "recipient", recipients)

        fun createScheduleSendCancelAll() =
            MpMessageReadReceiptActionParam(Action.SCHEDULE_SEND_CANCEL_ALL, "message")

        fun createScheduleSendCancel(recipients: List<String>) =
            MpMessageReadReceiptActionParam(Action.SCHEDULE_SEND_CANCEL, "recipient", recipients)
    }

    /**
     * Pairs of actions share a value, "withdraw" and "cancelScheduleSend", so only target tells
     * the per-recipient form from the whole-message form. DELETE has no factory.
     */
    enum class Action(val value: String) {
        WITHDRAW("withdraw"),
        WITHDRAW_ALL("withdraw"),
        SCHEDULE_SEND_CANCEL("cancelScheduleSend"),
        SCHEDULE_SEND_CANCEL_ALL("cancelScheduleSend"),
        DELETE("delete")
    }
}
