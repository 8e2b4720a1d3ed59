package app.sync

/**
 * Decides how post treats tasks already waiting in the queue.
 */
enum class DelayPolicy {
    /**
     * given request will be always replaced after previous request.
     */
    DEFAULT,

    /**
     * given request will be registered only when any request exists in pending queue.
     */
    IF_PENDING,
}
