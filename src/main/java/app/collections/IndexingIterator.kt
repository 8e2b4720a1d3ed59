package app.collections

/**
 * An `Iterator` that pairs each value of [iterator] with its index.
 */
class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    /** index of the next element. */
    private var index = 0

    /** Returns the next `IndexedValue` with `index` and `value` properties. */
    override fun next(): IndexedValue<T> {
        // Past Int.MAX_VALUE elements the counter wraps negative, which is reported instead of
        // returned.
        val currentIndex = index++
        if (currentIndex < 0) throw ArithmeticException("Index overflow has happened.")
        return IndexedValue(currentIndex, iterator.next())
    }


    /** Checks next iterator item has a next value. */
    override fun hasNext(): Boolean = iterator.hasNext()
}
