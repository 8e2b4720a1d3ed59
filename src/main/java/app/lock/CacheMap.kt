package app.lock

/**
 * A cache whose values are never null: computeIfAbsent stores what computation returns for a
 * missing key and returns the stored value after.
 */
internal interface CacheMap<K, V> {
    fun computeIfAbsent(key: K, computation: () -> V): V
}
