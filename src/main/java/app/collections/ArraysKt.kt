package app.collections

/**
 * Within this package these take precedence over the standard-library extensions of the same name,
 * so calls here go through ArraysPart.
 */
fun <T> Array<out T>?.first(): T = ArraysPart.first(this)

fun <T> Array<out T>?.last(): T = ArraysPart.last(this)

fun <T> Array<out T>?.firstOrNull(): T? = ArraysPart.firstOrNull(this)

fun <T> Array<out T>?.singleOrNull(): T? = ArraysPart.singleOrNull(this)

fun <T> Array<out T>?.single(): T = ArraysPart.single(this)

fun CharArray.single(): Char = ArraysPart.single(this)

fun <T> Array<out T>.indexOf(element: T): Int = ArraysPart.indexOf(this, element)

fun <T> Array<out T>.lastIndex(): Int = ArraysPart.lastIndex(this)

fun <T> Array<out T>.indices(): IntRange = ArraysPart.indices(this)

/**
 * The receiver may be null; a null array is passed on to ArraysPart unchanged, as with first, last
 * and single above.
 */
fun <T> Array<out T>?.contains(element: T): Boolean = ArraysPart.contains(this, element)

fun IntArray.contains(element: Int): Boolean = ArraysPart.contains(this, element)

fun LongArray.contains(element: Long): Boolean = ArraysPart.contains(this, element)

fun <T> Array<out T>?.toList(): List<T> = ArraysPart.toList(this)

fun ByteArray.toList(): List<Byte> = ArraysPart.toList(this)

fun CharArray.toList(): List<Char> = ArraysPart.toList(this)

fun DoubleArray.toList(): List<Double> = ArraysPart.toList(this)

fun FloatArray.toList(): List<Float> = ArraysPart.toList(this)

fun IntArray.toList(): List<Int> = ArraysPart.toList(this)

fun LongArray.toList(): List<Long> = ArraysPart.toList(this)

fun ShortArray.toList(): List<Short> = ArraysPart.toList(this)

fun BooleanArray.toList(): List<Boolean> = ArraysPart.toList(this)

fun <T> Array<out T>.toMutableList(): MutableList<T> = ArraysPart.toMutableList(this)

fun <T> Array<out T>.toSet(): Set<T> = ArraysPart.toSet(this)

fun <T : Any> Array<out T?>.filterNotNull(): List<T> = ArraysPart.filterNotNull(this)

fun IntArray.distinct(): List<Int> = ArraysPart.distinct(this)

fun <T> Array<out T>.asIterable(): Iterable<T> = ArraysPart.asIterable(this)

fun <T> Array<out T>.asSequence(): Sequence<T> = ArraysPart.asSequence(this)

fun <T> Array<out T>.withIndex(): Iterable<IndexedValue<T>> = ArraysPart.withIndex(this)

fun <T> Array<out T>.sortedWith(comparator: Comparator<in T>): List<T> = ArraysPart.sortedWith(this, comparator)

infix fun <T, R> Array<out T>.zip(other: Array<out R>): List<Pair<T, R>> = ArraysPart.zip(this, other)

fun CharArray.reverse() = ArraysPart.reverse(this)

fun IntArray?.getOrNull(index: Int): Int? = ArraysPart.getOrNull(this, index)

/**
 * Every option defaults to null, leaving ArraysPart to choose the separator, prefix, postfix and
 * limit.
 */
fun <T> Array<out T>?.joinToString(
    separator: String? = null,
    prefix: String? = null,
    postfix: String? = null,
    limit: Int? = null,
    truncated: String? = null,
    transformer: ((T) -> CharSequence)? = null
): String = ArraysPart.joinToString(this, separator, prefix, postfix, limit, truncated, transformer)

/**
 * The result is typed List<Any>, so callers lose the selector's exact type.
 */
fun <T> Array<out T>?.mapNotNull(selector: (T) -> Any?): List<Any> = ArraysPart.mapNotNull(this, selector)

fun IntArray.asList(): List<Int> = ArraysJvmPart.asList(this)

fun <T> Array<out T>.asList(): List<T> = ArraysJvmPart.asList(this)

/**
 * With the defaults the whole source is copied to the start of destination; endIndex is exclusive.
 */
fun ByteArray.copyInto(
    destination: ByteArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
): ByteArray = ArraysJvmPart.copyInto(this, destination, destinationOffset, startIndex, endIndex)

fun <T> Array<out T>.copyInto(
    destination: Array<T>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = size
): Array<T> = ArraysJvmPart.copyInto(this, destination, destinationOffset, startIndex, endIndex)

fun ByteArray.copyOfRange(fromIndex: Int, toIndex: Int): ByteArray = ArraysJvmPart.copyOfRange(this, fromIndex, toIndex)

fun <T> Array<T>.copyOfRange(fromIndex: Int, toIndex: Int): Array<T> = ArraysJvmPart.copyOfRange(this, fromIndex, toIndex)

fun IntArray.fill(element: Int, fromIndex: Int, toIndex: Int) = ArraysJvmPart.fill(this, element, fromIndex, toIndex)

/**
 * With the defaults the whole array is filled.
 */
fun <T> Array<T>.fill(element: T, fromIndex: Int = 0, toIndex: Int = size) =
    ArraysJvmPart.fill(this, element, fromIndex, toIndex)

/**
 * The left operand may be null and is passed on unchanged.
 */
operator fun IntArray?.plus(elements: IntArray): IntArray = ArraysJvmPart.plus(this, elements)
