package app.log

/**
 * Central place to drive how the logging utility configures itself.
 */
data class LogConfig(
	val enableConsole : Boolean,
	val level : LogLevel,
	val maxSize : Int
) {
	companion object {
		/**
		 * With console off, isLoggable passes only INFO and above. maxSize is handed to
		 * LogDatabase as its row limit.
		 */
		val DEFAULT = LogConfig(
			enableConsole = false,
			level = LogLevel.INFO,
			maxSize = 5_000
		)

		// Verbose profile: console output on and every level logged.
		private val VERBOSE_CONFIG = LogConfig(
			enableConsole = true,
			level = LogLevel.VERBOSE,
			maxSize = 5_000
		)
	}
}
