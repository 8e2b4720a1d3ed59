/*
 * Array extensions that shadow standard-library functions of the same name and forward to them
 * through aliased imports. Variants with a nullable receiver apply !!, so a null array throws
 * NullPointerException at run time instead of being rejected at compile time. withIndex builds on
 * IndexingIterable, while lastIndex() and indices() expose the standard properties as functions.
 */
package app.collections

import kotlin.collections.asIterable as kAsIterable
import kotlin.collections.asList as kAsList
import kotlin.collections.asSequence as kAsSequence
import kotlin.collections.contains as kContains
import kotlin.collections.copyInto as kCopyInto
import kotlin.collections.copyOfRange as kCopyOfRange
import kotlin.collections.distinct as kDistinct
import kotlin.collections.fill as kFill
import kotlin.collections.filterNotNull as kFilterNotNull
import kotlin.collections.first as kFirst
import kotlin.collections.firstOrNull as kFirstOrNull
import kotlin.collections.getOrNull as kGetOrNull
import kotlin.collections.indexOf as kIndexOf
import kotlin.collections.joinToString as kJoinToString
import kotlin.collections.last as kLast
import kotlin.collections.mapNotNull as kMapNotNull
import kotlin.collections.plus as kPlus
import kotlin.collections.reverse as kReverse
import kotlin.collections.single as kSingle
import kotlin.collections.singleOrNull as kSingleOrNull
import kotlin.collections.sortedWith as kSortedWith
import kotlin.collections.toList as kToList
import kotlin.collections.toMutableList as kToMutableList
import kotlin.collections.toSet as kToSet
import kotlin.collections.zip as kZip

/**
 * Within this package these take precedence over the standard-library extensions of the same name,
 * so calls here go to the standard library under aliases.
 */
fun <T> Array<out T>?.first(): T = this!!.kFirst()

/**
 * Throws NoSuchElementException on an empty array, like first.
 */
fun <T> Array<out T>?.last(): T = this!!.kLast()

fun <T> Array<out T>?.firstOrNull(): T? = this!!.kFirstOrNull()

/**
 * Returns null both for an empty array and for one with two or more elements, so [1, 2] gives
 * null.
 */
fun <T> Array<out T>?.singleOrNull(): T? = this!!.kSingleOrNull()

/**
 * Throws NoSuchElementException when empty and IllegalArgumentException when there is more than
 * one element.
 */
fun <T> Array<out T>?.single(): T = this!!.kSingle()

fun CharArray.single(): Char = this.kSingle()

fun <T> Array<out T>.indexOf(element: T): Int = this.kIndexOf(element)

/**
 * Reads the standard lastIndex property: an empty array gives -1, and one of size 3 gives 2.
 */
fun <T> Array<out T>.lastIndex(): Int = lastIndex

/**
 * For an empty array the range is 0..-1, which contains nothing.
 */
fun <T> Array<out T>.indices(): IntRange = indices

/**
 * The receiver may be null in the signature; a null array fails with a NullPointerException, as
 * with first, last and single above.
 */
fun <T> Array<out T>?.contains(element: T): Boolean = this!!.kContains(element)

fun IntArray.contains(element: Int): Boolean = this.kContains(element)

fun LongArray.contains(element: Long): Boolean = this.kContains(element)

/**
 * Builds a new list, so later writes to the array do not show in it; compare asList below.
 */
fun <T> Array<out T>?.toList(): List<T> = this!!.kToList()

fun ByteArray.toList(): List<Byte> = this.kToList()

fun CharArray.toList(): List<Char> = this.kToList()

fun DoubleArray.toList(): List<Double> = this.kToList()

fun FloatArray.toList(): List<Float> = this.kToList()

fun IntArray.toList(): List<Int> = this.kToList()

fun LongArray.toList(): List<Long> = this.kToList()

fun ShortArray.toList(): List<Short> = this.kToList()

fun BooleanArray.toList(): List<Boolean> = this.kToList()

fun <T> Array<out T>.toMutableList(): MutableList<T> = this.kToMutableList()

fun <T> Array<out T>.toSet(): Set<T> = this.kToSet()

fun <T : Any> Array<out T?>.filterNotNull(): List<T> = this.kFilterNotNull()

fun IntArray.distinct(): List<Int> = this.kDistinct()

fun <T> Array<out T>.asIterable(): Iterable<T> = this.kAsIterable()

fun <T> Array<out T>.asSequence(): Sequence<T> = this.kAsSequence()

/**
 * Each iterator() call asks the array for a new iterator, so the result can be walked many times,
 * with indexes starting at 0 each time.
 */
fun <T> Array<out T>.withIndex(): Iterable<IndexedValue<T>> = IndexingIterable { iterator() }

fun <T> Array<out T>.sortedWith(comparator: Comparator<in T>): List<T> = this.kSortedWith(comparator)

/**
 * Stops at the shorter array: sizes 3 and 2 give 2 pairs.
 */
infix fun <T, R> Array<out T>.zip(other: Array<out R>): List<Pair<T, R>> = this.kZip(other)

fun CharArray.reverse() = this.kReverse()

/**
 * Returns null for any index outside 0..lastIndex, such as -1 or size.
 */
fun IntArray?.getOrNull(index: Int): Int? = this!!.kGetOrNull(index)

/**
 * Every option defaults to null, which takes the standard library's separator, prefix, postfix and
 * limit.
 */
fun <T> Array<out T>?.joinToString(
    separator: String? = null,
    prefix: String? = null,
    postfix: String? = null,
    limit: Int? = null,
    truncated: String? = null,
    transformer: ((T) -> CharSequence)? = null
): String = this!!.kJoinToString(
    separator ?: ", ", prefix ?: "", postfix ?: "", limit ?: -1, truncated ?: "...", transformer
)

/**
 * Drops every null result, and the list is typed List<Any> whatever the selector returns.
 */
fun <T> Array<out T>?.mapNotNull(selector: (T) -> Any?): List<Any> = this!!.kMapNotNull(selector)

fun IntArray.asList(): List<Int> = this.kAsList()

/**
 * Returns a list backed by the array, so writes to the array show through it.
 */
fun <T> Array<out T>.asList(): List<T> = this.kAsList()

/**
 * Copies the half-open range from startIndex until endIndex into destination, starting at
 * destinationOffset, and returns destination; startIndex 2 and endIndex 5 copy 3 bytes.
 */
fun ByteArray.copyInto(
    destination: ByteArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
): ByteArray = this.kCopyInto(destination, destinationOffset, startIndex, endIndex)

fun <T> Array<out T>.copyInto(
    destination: Array<T>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
): Array<T> = this.kCopyInto(destination, destinationOffset, startIndex, endIndex)

/**
 * toIndex is exclusive: fromIndex 1 and toIndex 4 give a new array of 3 elements.
 */
fun ByteArray.copyOfRange(fromIndex: Int, toIndex: Int): ByteArray = this.kCopyOfRange(fromIndex, toIndex)

fun <T> Array<T>.copyOfRange(fromIndex: Int, toIndex: Int): Array<T> = this.kCopyOfRange(fromIndex, toIndex)

fun IntArray.fill(element: Int, fromIndex: Int, toIndex: Int) = this.kFill(element, fromIndex, toIndex)

fun <T> Array<T>.fill(element: T, fromIndex: Int = 0, toIndex: Int = size) =
    this.kFill(element, fromIndex, toIndex)

/**
 * The left operand may be null in the signature; a null one fails with a NullPointerException.
 */
operator fun IntArray?.plus(elements: IntArray): IntArray = this!!.kPlus(elements)
