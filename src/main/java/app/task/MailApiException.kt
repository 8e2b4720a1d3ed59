package app.task

/**
 * An error the app reports with one of its numeric codes (ErrorCode, 50000004 for a missing
 * account, 50000012 for a failed request, …). The message is optional and may be null.
 */
open class MailApiException @JvmOverloads constructor(
    val code: Int,
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause) {

    /** Same as [code]; error screens read it under this name. */
    val errorCode: Int
        get() = code

    /** Code and message in one line, for logs. */
    val description: String
        get() = "code=$code, message=${message ?: "-"}"

    override fun toString(): String = "MailApiException($description)"
}
