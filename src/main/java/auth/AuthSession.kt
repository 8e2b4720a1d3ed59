/*
 * Holds a user id and an optional token, builds a Bearer header and is valid only when both are
 * non-blank.
 */
package auth

class AuthSession(
    userId: String,
    private val token: String?
) : Identity(userId) {

    val authorizationHeader: String
        get() = "Bearer $token"

    val isValid: Boolean
        get() = !userId.isBlank() && !token.isNullOrBlank()
}
