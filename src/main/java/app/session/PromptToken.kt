/*
 * Holds an OAuth token with a session's server addresses and domain; only token, server and domain
 * are required, and every other field defaults to null.
 */
package app.session

data class PromptToken(
    val token: OAuthToken,
    val server: String,
    val domain: String,
    val calendarServer: String? = null,
    val caldavServer: String? = null,
    val memberServer: String? = null,
    val worknoteServer: String? = null,
    val taskServer: String? = null,
    val easServer: String? = null,
    val driveServer: String? = null,
    val archiveServer: String? = null,
    val subDomain: String? = null,
    val sid: String? = null,
    val webSocket: String? = null,

    val pushServer: String? = null,
) {
    companion object {
    }

    /**
     * True only when server and domain are both blank and calendarServer and memberServer are both
     * null or blank; for example server "", domain "" and calendarServer "x" gives false.
     */
    fun isIncomplete(): Boolean {
        if (server.isBlank() && domain.isBlank()) {
            if (calendarServer.isNullOrBlank()) {
                if (memberServer.isNullOrBlank()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Needs a valid token and at least one of server, domain, calendarServer or memberServer
     * non-blank.
     */
    fun isReady(): Boolean =
        token.isValid() && !isIncomplete()
}
