/*
 * Adapts the session Logger interface to LogWriter, passing each tag and message unchanged with
 * -1L as LogWriter's second argument; warn maps to LogWriter.warning, and only error forwards a
 * Throwable.
 */
package app.token

import app.log.LogWriter
import app.session.Logger

class LogAdapter: Logger {
    override fun info(tag: String, message: String) {
        LogWriter.info(tag, -1L, message)
    }

    override fun error(tag: String, message: String, t: Throwable) {
        LogWriter.error(tag, -1L, message, t)
    }

    override fun warn(tag: String, message: String) {
        LogWriter.warning(tag, -1L, message)
    }

    override fun debug(tag: String, message: String) {
        LogWriter.debug(tag, -1L, message)
    }

    override fun verbose(tag: String, message: String) {
        LogWriter.verbose(tag, -1L, message)
    }

}
