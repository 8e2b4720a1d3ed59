package app.calendar8

/**
 * Outcome of one calendar's CalDAV down-sync. SUCCESS_TRUNCATED means the server answered with a
 * partial sync-collection and more changes are to be fetched.
 */
enum class SyncResult {
    SUCCESS,
    SUCCESS_TRUNCATED,
    SKIPPED,
    ERROR,
}
