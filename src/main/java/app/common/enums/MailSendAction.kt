package app.common.enums

/** 메일 발송 액션. */
enum class MailSendAction : MailAction {
    /**
     * NORMAL and REPLY also exist in MailEditAction, which shares the MailAction type.
     */
    NORMAL,
    REPLY,
    REPLY_ALL,
    REPLY_FORWARD,
    RESEND,
    DRAFT
}
