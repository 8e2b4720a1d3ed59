package app.lock

/**
 * A lazily computed value that may be null: callable as a function returning T, with a separate
 * isInitialized flag (the nullable counterpart of LazyValue).
 */
internal interface DeferredValue<T> : () -> T {
    val isInitialized: Boolean
}
