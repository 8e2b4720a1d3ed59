package app.collections

/**
 * Map that resolves a value for a key through [getOrThrow].
 */
internal interface GetOrThrowMap<K, out V> : Map<K, V> {
    /**
     * getOrFail uses this instead of get and containsKey when available.
     */
    fun getOrThrow(key: K): V
}
