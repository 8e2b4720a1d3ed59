/*
 * Pairs each failure kind with an error message and a toast message from AuthMessages; only the
 * first is exposed.
 */
package app.auth2

import app.auth.AuthMessages

enum class ErrorCode(
    val errorMessageRes: Int,
    private val toastMessageRes: Int
) {
    INVALID_HOST(AuthMessages.HOST, AuthMessages.NOT_FOUND),
    NETWORK_ERROR(AuthMessages.NETWORK, AuthMessages.NETWORK),
    NOT_FOUND_PAGE(AuthMessages.NOT_FOUND, AuthMessages.NOT_FOUND);
}
