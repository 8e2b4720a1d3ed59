package app.common.enums

/**
 * What a compose screen was opened for: MailSendAction (how the mail goes out) or MailEditAction
 * (how the body is edited). Callers compare the constants by identity.
 */
interface MailAction
