package app.collections

/**
 * Data class to support having index and value in the same object.
 */
data class IndexedValue<out T>(val index: Int, val value: T)
