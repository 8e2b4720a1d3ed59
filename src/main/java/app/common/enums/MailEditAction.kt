package app.common.enums

/** 메일 작성 유형. */
enum class MailEditAction : MailAction {
    /**
     * These constants are separate from MailSendAction's same-named NORMAL and REPLY.
     */
    NORMAL,
    REPLY,
    MODIFY
}
