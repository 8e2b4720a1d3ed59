package app.lock

/**
 * A memoized function: each key is passed to the loader once and its value kept; isComputed tells
 * whether a key has a value yet.
 */
internal interface DisplayNames<K, V> : (K) -> V {
    fun isComputed(key: K): Boolean
}
