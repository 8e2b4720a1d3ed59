/*
 * Filters messages by a minimum level fixed at construction and passes enabled ones to the
 * subclass's write.
 */
package app.log2

abstract class Logger(level: LogLevel) {

    private var minLevel: LogLevel = level

    /**
     * Compares by enum order: with minimum INFO, INFO and ERROR pass and DEBUG is dropped.
     */
    private fun isEnabled(level: LogLevel) = minLevel <= level

    private fun logIfEnabled(level: LogLevel, msg: String) {
        if (isEnabled(level)) {
            write(level, msg)
        }
    }

    fun debug(msg: String) {
        logIfEnabled(LogLevel.DEBUG, msg)
    }

    fun error(msg: String) {
        logIfEnabled(LogLevel.ERROR, msg)
    }

    fun info(msg: String) {
        logIfEnabled(LogLevel.INFO, msg)
    }

    fun isEnabledFor(lvl: LogLevel): Boolean {
        return minLevel <= lvl
    }

    abstract fun write(level: LogLevel, msg: String)
}
