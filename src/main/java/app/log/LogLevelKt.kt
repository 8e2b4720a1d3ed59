/*
 * Converts a LogLevel to its integer value and back, and converts a null level to VERBOSE's value;
 * @JvmStatic lets Java call both directly.
 */
package app.log

object LogLevelConverter {
	@JvmStatic
	fun toValue(logLevel : LogLevel?) : Int = logLevel?.value ?: LogLevel.VERBOSE.value

	@JvmStatic
	fun toLogLevel(value : Int) : LogLevel = when (value) {
		LogLevel.VERBOSE.value -> LogLevel.VERBOSE
		LogLevel.DEBUG.value -> LogLevel.DEBUG
		LogLevel.INFO.value -> LogLevel.INFO
		LogLevel.WARNING.value -> LogLevel.WARNING
		LogLevel.ERROR.value -> LogLevel.ERROR
		LogLevel.EXCEPTION.value -> LogLevel.EXCEPTION
		else -> LogLevel.VERBOSE // unknown values fall back to the most verbose level
	}
}
