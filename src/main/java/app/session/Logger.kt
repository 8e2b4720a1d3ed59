/*
 * Logging contract with one method per severity level, each taking a tag and message; only error
 * also takes a throwable.
 */
package app.session

interface Logger {

    fun info(tag: String, message: String)

    fun error(tag: String, message: String, throwable: Throwable)

    fun warn(tag: String, message: String)

    fun debug(tag: String, message: String)

    fun verbose(tag: String, message: String)
}
