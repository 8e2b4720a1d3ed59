package app.collections

import java.util.NoSuchElementException

/**
 * Returns the value for the given key or throws an exception if the key is not found in the map.
 *
 * @throws NoSuchElementException when the map doesn't contain a value for the specified key.
 */
fun <K, V> Map<K, V>.getOrFail(key: K): V {
    if (this is GetOrThrowMap) return getOrThrow(key)

    val value = get(key)
    // A null value alone does not mean missing; containsKey tells a stored null from an absent
    // key.
    if (value == null && !containsKey(key)) {
        throw NoSuchElementException("Key $key is missing in the map.")
    } else {
        // Unchecked cast, so a stored null comes back as V.
        return value as V
    }
}
