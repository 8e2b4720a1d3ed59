package app.session

/**
 * hint defaults to null, so a status can be built without a prompt token.
 */
data class LoginStatus(val status: Status, val hint: MpPromptToken? = null) {
    enum class Status {
        NOT_LOGGED,
        LOGGED,
        EXPIRED,
    }
}
