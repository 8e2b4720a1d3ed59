package app.factory

object NameFactory {

    fun create(name: String): NamedValue {
        return NamedValue(name)
    }
}
