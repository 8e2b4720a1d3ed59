/*
 * Exception carrying a numeric code alongside its message and optional cause.
 */
package app.session

class ServerException(val code: Int, message: String, cause: Throwable? = null) : Exception(message, cause) {

}
