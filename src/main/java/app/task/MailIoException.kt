package app.task

/**
 * A server answered with an error: code is the server's code (ServerErrorMapper maps it to an
 * app error code), message the server's text.
 */
open class MailIoException @JvmOverloads constructor(
    val code: Int,
    message: String? = null,
    cause: Throwable? = null,
) : java.io.IOException(message, cause) {

    val description: String
        get() = "code=$code, message=${message ?: "-"}"

    override fun toString(): String = "MailIoException($description)"
}
