package com.dallanor.aeolos.model

enum class MpTransferMode(val cmd: String) {
    /** 새로 보내는 메일 */
    SEND_NEW_MESSAGE("send"),
    /** 임시 저장 */
    SAVE_ONLINE_DRAFT("save"),
    /** 임시 저장 한 후 보내기 */
    SEND_ONLINE_DRAFT("sendDraft"),
    /** 답장 */
    SEND_REPLY("reply"),
    /** 전체 답장 */
    SEND_REPLY_ALL("replyAll"),
    /** 전달 */
    SEND_FORWARD("forward"),
    /** 재전송 */
    SEND_RESEND("resend"),
    /** 결재 양식 원문 제출 */
    SEND_APPROVAL("approval");

    companion object {
        /**
         * Matching is exact and case-sensitive. A null or unmatched cmd yields SEND_NEW_MESSAGE.
         */
        fun fromCmd(cmd: String?): MpTransferMode {
            return entries.firstOrNull { it.cmd == cmd } ?: SEND_NEW_MESSAGE
        }
    }

}
