/*
 * Wraps a plain string in a Koin StringQualifier for named lookups.
 */
package app.factory

import org.koin.core.qualifier.StringQualifier

object NameFactory {

    fun create(name: String): StringQualifier {
        return StringQualifier(name)
    }
}
