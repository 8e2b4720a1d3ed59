package app.contact

/**
 * Which checks ContactChangeDetector runs: SERVER_CHANGED compares server and local folder
 * timestamps, SYNC_FAILED looks for local folders left failed, ALL runs both.
 */
enum class FolderFilter {
    ALL,
    SERVER_CHANGED,
    SYNC_FAILED,
}
