package viewmodel2

abstract class CreationExtras {
    abstract fun <T> get2(key: ExtrasKey<T>): T?

    object EmptyExtras : CreationExtras() {
        // Answers null for every key.
        override fun <T> get2(key: ExtrasKey<T>): T? = null
    }

    interface ExtrasKey<T>

    /**
     * Per-instance store that MutableCreationExtras copies from and writes into.
     */
    internal val map: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()
}
