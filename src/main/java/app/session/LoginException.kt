/*
 * Login failure exception whose cause is optional and defaults to null.
 */
package app.session

class LoginException(message: String, cause: Throwable? = null) : Exception(message, cause)
