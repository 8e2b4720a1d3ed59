package app.collections

/**
 * Mutable set base that maps `size()` to the abstract [size] property.
 * */

abstract class SizedSet<E> protected constructor() : java.util.AbstractSet<E>(), MutableSet<E> {
    /**
     * Subclasses supply size; the inherited size() resolves to this property.
     */
    abstract override val size: Int
}
