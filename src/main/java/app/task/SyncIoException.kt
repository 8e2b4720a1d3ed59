package app.task

/**
 * The server could not be reached or the transfer broke off. ExceptionMapper maps it to a
 * network error code; the code here is 0 unless one is given.
 */
open class SyncIoException @JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null,
    val code: Int = 0,
) : java.io.IOException(message, cause) {

    val description: String
        get() = "code=$code, message=${message ?: "-"}"

    override fun toString(): String = "SyncIoException($description)"
}
