/*
 * Enumerates actions on a message and maps the four that compose a new message onto send action
 * types.
 */
package com.dallanor.aeolos.model.v2.mail

import app.common.enums.MailSendAction

enum class MpMessageActionType {
    ACTION_REPLY,
    ACTION_REPLY_ALL,
    ACTION_FORWARD,
    ACTION_RESEND,
    ACTION_MOVE,
    ACTION_SPAM,
    ACTION_MALICIOUS,
    ACTION_REFRESH;

    companion object {
        /**
         * ACTION_FORWARD maps to REPLY_FORWARD, and MOVE, SPAM, MALICIOUS and REFRESH all yield
         * NORMAL.
         */
        fun toReplyType(actionType: MpMessageActionType): MailSendAction {
            return when (actionType) {
                ACTION_REPLY -> MailSendAction.REPLY
                ACTION_REPLY_ALL -> MailSendAction.REPLY_ALL
                ACTION_FORWARD -> MailSendAction.REPLY_FORWARD
                ACTION_RESEND -> MailSendAction.RESEND
                else -> MailSendAction.NORMAL
            }
        }
    }
}
