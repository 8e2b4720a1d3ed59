/*
 * Lets LazyValue and DeferredValue back `by` delegated properties, each read invoking them.
 */
package app.lock

import kotlin.reflect.KProperty

internal inline operator fun <T> LazyValue<out T>.getValue(thisRef: Any?, property: KProperty<*>): T =
    invoke()

internal inline operator fun <T> DeferredValue<out T>.getValue(
    thisRef: Any?,
    property: KProperty<*>
): T = invoke()
