package app.restart

object FeatureFlags {
    /**
     * Constant false; featureOne gates the download logging interceptor.
     */
    val featureOne = false
    val featureTwo = false
}
