/*
 * Entry-set base that makes contains and remove final and sends them to two abstract hooks, which
 * subclasses implement against their own storage.
 */
package app.collections2

import app.collections.SizedSet

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : SizedSet<E>() {
    final override operator fun contains(element: E): Boolean = containsElement(element)

    fun containsElement(element: E): Boolean = matchesEntry(element)

    final override fun remove(element: E): Boolean = removeEntry(element)

    abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean

    /**
     * Takes star-projected entries, so removal accepts an entry of any key and value types.
     */
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
