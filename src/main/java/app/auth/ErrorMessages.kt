package app.auth

import app.config.ErrorCode

/**
 * The message of an error that the login web pages report: -2 for a connection failure while
 * signing in, -3 for any other failure of the sign-in request, or the server's code from its
 * native_app/error page.
 */
object ErrorMessages {
    fun messageRes(errorCode: Long): Int = when (errorCode) {
        -2L -> R.string.login_error_network
        ErrorCode.NOT_ALLOWED_ACCESS_IP.toLong() -> R.string.login_domain_mobile_block_message
        ErrorCode.PROVISION_ERROR_NOT_ALLOWED_IP.toLong() -> R.string.login_allow_access_error_message
        else -> R.string.login_failed_toast_msg
    }
}
