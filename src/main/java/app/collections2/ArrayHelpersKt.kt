/*
 * Small helpers for nullable generic arrays: allocation, resizing copies, and nulling slots so the
 * array stops holding those references.
 */
package app.collections2

// Untyped backing storage for generic elements; the cast is unchecked.
internal fun <E> arrayOfNulls(capacity: Int): Array<E?> {
    if (capacity < 0) {
        throw IllegalArgumentException("capacity must be non-negative.")
    }
    // Allocates an Array<Any?> and casts it, because an array of a generic E cannot be created
    // directly.
    return kotlin.arrayOfNulls<Any?>(capacity) as Array<E?>
}

internal fun <T> copyOfArray(array: Array<T>, newSize: Int): Array<T?> = array.copyOf(newSize)

internal fun <E> clearAt(array: Array<E?>, index: Int) {
    array[index] = null
}

/**
 * Clears the half-open range, so fromIndex equal to toIndex clears nothing.
 */
internal fun <E> clearRange(array: Array<E?>, fromIndex: Int, toIndex: Int) {
    for (index in fromIndex until toIndex) {
        clearAt(array, index)
    }
}
