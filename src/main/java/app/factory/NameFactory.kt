package app.factory

import org.koin.core.qualifier.StringQualifier as NamedValue

object NameFactory {

    fun create(name: String): NamedValue {
        return NamedValue(name)
    }
}
