package app.collections

/**
 * An `Iterable` extension for lambda function to access to `iterator()`.
 *
 * Returns a new `Iterator` with a function passed to return `iterator()`
 */
class IndexingIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    /**
     * Each call takes a fresh iterator from the factory, so this can be walked more than once.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
