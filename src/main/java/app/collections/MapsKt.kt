/*
 * Map helpers that shadow standard-library names. Most forward through aliased imports, while
 * mapOf(pair) and toSingletonMap return java.util.Collections singleton maps. emptyMap hands out
 * the shared EmptyMap object, and getValue goes through getOrFail.
 */
package app.collections

import java.util.HashMap
import java.util.SortedMap
import kotlin.collections.asSequence as kAsSequence
import kotlin.collections.hashMapOf as kHashMapOf
import kotlin.collections.mapOf as kMapOf
import kotlin.collections.mutableMapOf as kMutableMapOf
import kotlin.collections.plus as kPlus
import kotlin.collections.toList as kToList
import kotlin.collections.toMap as kToMap
import kotlin.collections.toMutableMap as kToMutableMap
import kotlin.collections.toSortedMap as kToSortedMap

/**
 * Keeps only the first entry in iteration order; an empty map throws NoSuchElementException from
 * next().
 */
fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> = with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }

fun <K, V> createMapBuilder(): Map<K, V> = LinkedHashMap()

/**
 * Sizes a hash map to hold expectedSize entries at load factor 0.75. For example, 10 gives (10 /
 * 0.75 + 1).toInt() = 14, and 2 gives 3. Negative values pass through unchanged, and 2^30 or more
 * gives Int.MAX_VALUE.
 */
fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

fun <K, V> mapOf(pair: Pair<K, V>): Map<K, V> = java.util.Collections.singletonMap(pair.first, pair.second)

fun <K, V> Map<out K, V>.toSortedMap(comparator: Comparator<in K>): SortedMap<K, V> =
    kToSortedMap(comparator)

fun <K, V> emptyMap(): Map<K, V> = @Suppress("UNCHECKED_CAST") (EmptyMap as Map<K, V>)

/**
 * Throws NoSuchElementException for an absent key, but a key that is present and mapped to null
 * returns null.
 */
fun <K, V> Map<K, V>.getValue(key: K): V = getOrFail(key)

fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> = kHashMapOf(*pairs)

fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kMapOf(*pairs)

fun <K, V> mutableMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> = kMutableMapOf(*pairs)

/**
 * On equal keys the value from the right-hand map wins.
 */
operator fun <K, V> Map<out K, V>.plus(map: Map<out K, V>): Map<K, V> = kPlus(map)

fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> = kToMap()

fun <K, V> Map<out K, V>.toMap(): Map<K, V> = kToMap()

fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> = kToMutableMap()

fun <K, V> Map<out K, V>.asSequence(): Sequence<Map.Entry<K, V>> = kAsSequence()

fun <K, V> Map<out K, V>.toList(): List<Pair<K, V>> = kToList()
