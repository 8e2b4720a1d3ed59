package app.log

/**
 * A single log record.
 * - @timestamp: System.currentTimeMillis() captured when the log call is made.
 * - @level: Severity tag (see LogLevel).
 * - @tag/@tagId: Lightweight grouping of entries by component instance.
 * - @message: Fully formatted payload, including optional stack trace for exceptions.
 */
class LogEntry(currentTs : Long, level : LogLevel, tag : String, tagId : Long, message : String) {
	var sequence : Long = 0

	var timestamp : Long = currentTs

	var level : LogLevel = level

	var tag : String = tag

	val shortTag : String
		get() = if (tag.length > 23) tag.substring(0, 22) else tag

	var tagId : Long = tagId

	var message : String = message

	/**
	 * This no-argument form gives timestamp 0, VERBOSE, an empty tag and message, and tagId 0.
	 */
	constructor() : this(0, LogLevel.VERBOSE, "", 0, "")

}
