package app.support2

class ValueHolder<T> {

    // region Public Helpers
    fun getOrDefault(defaultValue: T): T {
        // A stored null also returns the default, so null cannot be told apart from unset.
        return value ?: defaultValue
    }

    fun setValue(value: T) {
        this.value = value
    }
    // endregion

    // region Private Properties
    private var value: T? = null
    // endregion
}
