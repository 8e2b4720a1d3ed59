package app.auth

/**
 * The messages of the discovery errors on the login screen (string resources).
 */
object AuthMessages {
    val HOST: Int = R.string.login_error_host
    val NETWORK: Int = R.string.login_error_network
    val NOT_FOUND: Int = R.string.login_error_not_found
}
