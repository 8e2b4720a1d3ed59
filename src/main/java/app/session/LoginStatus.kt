/*
 * Pairs a login status with an optional prompt token hint, null by default.
 */
package app.session

data class LoginState(val status: LoginStatus, val hint: PromptToken? = null) {
    enum class LoginStatus {
        NOT_LOGGED,
        LOGGED,
        EXPIRED,
    }
}
