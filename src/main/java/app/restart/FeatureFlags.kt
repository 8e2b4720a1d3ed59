package app.restart

object FeatureFlags {
    /**
     * Constant false; logHttpTraffic gates the download logging interceptor.
     */
    val logHttpTraffic = false
    val logVerboseDetails = false

    /**
     * Constant false; useResponseCache gates the HTTP response cache of the API clients.
     */
    val useResponseCache = false

    /**
     * Constant false; isDebugLogging gates the verbose message-update logs.
     */
    val isDebugLogging = false
}
