package app.di3

import app.di2.DependencyContainer
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds instances keyed by string.
 */
class InstanceRegistry(
    private val koin: DependencyContainer,
) {
    /**
     * ConcurrentHashMap allows access from several threads without external locking, but rejects
     * null keys and values.
     */
    private val instances = ConcurrentHashMap<String, Any>()
}
