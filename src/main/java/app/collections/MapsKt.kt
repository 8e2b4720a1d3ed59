package app.collections

import java.util.HashMap
import java.util.SortedMap

fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> = MapsJvmPart.toSingletonMap(this)

fun <K, V> createMapBuilder(): Map<K, V> = MapsJvmPart.createMapBuilder()

fun mapCapacity(expectedSize: Int): Int = MapsJvmPart.mapCapacity(expectedSize)

/**
 * A call with one pair resolves to this overload rather than the vararg one, since Kotlin prefers
 * non-vararg candidates.
 */
fun <K, V> mapOf(pair: Pair<K, V>): Map<K, V> = MapsJvmPart.mapOf(pair)

fun <K, V> Map<out K, V>.toSortedMap(comparator: Comparator<in K>): SortedMap<K, V> =
    MapsJvmPart.toSortedMap(this, comparator)

fun <K, V> emptyMap(): Map<K, V> = MapsCorePart.emptyMap()

fun <K, V> Map<K, V>.getValue(key: K): V = MapsCorePart.getValue(this, key)

fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> = MapsCorePart.hashMapOf(*pairs)

fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = MapsCorePart.mapOf(*pairs)

fun <K, V> mutableMapOf(vararg pairs: Pair<K, V>): MutableMap<K, V> = MapsCorePart.mutableMapOf(*pairs)

/**
 * On equal keys, which side's value survives is decided by MapsCorePart.
 */
operator fun <K, V> Map<out K, V>.plus(map: Map<out K, V>): Map<K, V> = MapsCorePart.plus(this, map)

fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> = MapsCorePart.toMap(this)

/**
 * Chosen for maps, while the overload above takes an iterable of pairs.
 */
fun <K, V> Map<out K, V>.toMap(): Map<K, V> = MapsCorePart.toMap(this)

fun <K, V> Map<out K, V>.toMutableMap(): MutableMap<K, V> = MapsCorePart.toMutableMap(this)

fun <K, V> Map<out K, V>.asSequence(): Sequence<Map.Entry<K, V>> = MapsSeqPart.asSequence(this)

fun <K, V> Map<out K, V>.toList(): List<Pair<K, V>> = MapsSeqPart.toList(this)
