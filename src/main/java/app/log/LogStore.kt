package app.log

/**
 * Persistence for log entries: writes queued batches and reads stored entries back.
 */
interface LogStore {
	/**
	 * The list passed in is cleared right after this returns, so implementations must copy it
	 * rather than keep it.
	 */
	fun write(entries : List<LogEntry>)
	/**
	 * The only call in the shown code passes LogLevel.VERBOSE's value.
	 */
	fun readEntries(level : Int) : List<LogEntry>
}
