package app.lock

/**
 * A cache that may hold null values: a null from computation is stored too, so it is computed once.
 */
internal interface MutableCacheMap<K, V> {
    fun computeIfAbsent(key: K, computation: () -> V?): V?
}
