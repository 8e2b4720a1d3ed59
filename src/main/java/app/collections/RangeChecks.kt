package app.collections

/**
 * Throws IndexOutOfBoundsException if the [toIndex] is greater than [size].
 */
fun checkToIndex(toIndex: Int, size: Int) {
    // toIndex equal to size is allowed as an exclusive end; for size 3, 3 passes and 4 throws.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
