package app.collections

/**
 * Mutable collection base that maps `size()` to the abstract [size] property.
 * */

abstract class SizedCollection<E> protected constructor() : java.util.AbstractCollection<E>(), MutableCollection<E> {
    /**
     * Subclasses supply size; the inherited size() resolves to this property.
     */
    abstract override val size: Int
}
