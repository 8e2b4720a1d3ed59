package errors

import app.config.ErrorCode

/**
 * Groups of server error codes that screens react to the same way.
 */
object ErrorCodes {
    /**
     * Codes after which the user has to sign in again: an expired session, a required login and
     * the account-level authentication failures (501xxxxx).
     */
    @JvmStatic
    val reAuthCodes: Set<Int> = setOf(
        ErrorCode.LOGIN_REQUIRED,
        ErrorCode.SESSION_EXPIRED,
        ErrorCode.INVALID_USER_ID,
        ErrorCode.INVALID_PASSWORD,
        ErrorCode.USER_NOT_EXIST,
        ErrorCode.PASSWORD_EXPIRED,
        ErrorCode.USER_EXPIRED,
        ErrorCode.USER_BLOCKED,
        ErrorCode.NOT_EXIST_USER,
        ErrorCode.BLOCKED_ACCOUNT,
    ) + ErrorCode.accountErrorCodes

    /** The same group under the name the board screens use. */
    @JvmStatic
    val authErrorCodes: Set<Int> get() = reAuthCodes
}
