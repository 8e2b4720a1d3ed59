/*
 * Fetches the unqualified, parameterless Context definition from a Koin scope, turning any lookup
 * failure into MissingAndroidContextException.
 */
package app.injection

import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

fun Scope.resolveContext(): Context {
    return try {
        get(Context::class, null, null)
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
