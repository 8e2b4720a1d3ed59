/*
 * A value provider function that also exposes an initialization flag.
 */
package app.lock

internal interface LazyValue<T> : () -> T {
    val isInitialized: Boolean
}
