/*
 * Returns the JVM default locale as it is at each call, with no caching.
 */
package app.util2

import java.util.Locale

object LocaleProvider {
    fun getLocale(): Locale {
        return Locale.getDefault()
    }
}
