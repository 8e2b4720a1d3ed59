package app.lock

/**
 * Factory for creating lazily initialized properties, caches, and transformers.
 */
internal interface CacheFactory {

    fun <T> createLazyValue(provider: () -> T): LazyValue<T>

    fun <T : Any?> createLazy(provider: () -> T): DeferredValue<T>

    fun <T : Any?> createLazyWithValue(
        provider: () -> T,
        value: T
    ): LazyValue<T>

    /**
     * Both callbacks are nullable, so callers may pass either, both or neither.
     */
    fun <T : Any?> createLazyWithCallbacks(
        provider: () -> T,
        interchanger: ((Boolean) -> T)?,
        valueUpdater: ((T) -> Unit)?
    ): LazyValue<T>

    fun <K : Any?, V : Any?> createMap(): CacheMap<K, V>

    fun <K, V> createMutableMap(): MutableCacheMap<K, V>

    /**
     * Creates a [DisplayNames] whose values of type [V] are sourced from [loader].
     *
     * [loader] accepts a key of type [K] and transforms it to a value of type [V].
     */
    fun <K, V> createLoadingMap(loader: (K) -> V): DisplayNames<K, V>

    /**
     * Creates a [Transform] that computes values through [mapper].
     */
    fun <K, V> createMemoizedMap(mapper: (K) -> V): Transform<K, V>

    /**
     * Returns the plain T rather than a wrapper, unlike the create methods.
     */
    fun <T : Any?> computeValue(provider: () -> T): T
}
