package app.log

/**
 * Severity of a log entry, ordered by value (android.util.Log's priorities; EXCEPTION is an error
 * with its stack trace). The value is what the log table stores.
 */
enum class LogLevel(val value: Int) {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARNING(5),
    ERROR(6),
    EXCEPTION(7),
}
