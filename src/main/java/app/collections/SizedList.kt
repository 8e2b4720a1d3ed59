package app.collections

/**
 * Mutable list base that maps `remove(int)` to [removeAt] and `size()` to the abstract [size] property.
 * */

abstract class SizedList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {
    /**
     * Java-side remove(int) lands here; subclasses must implement it.
     */
    abstract override fun removeAt(index: Int): E
    abstract override val size: Int
}
