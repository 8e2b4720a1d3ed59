package viewmodel2

class MutableCreationExtras(initialExtras: CreationExtras = EmptyExtras) : CreationExtras() {

    /**
     * Entries are copied, so later set calls leave initialExtras unchanged.
     */
    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get2(key: ExtrasKey<T>): T? = map[key] as T?
    operator fun <T> set(key: ExtrasKey<T>, t: T?) {
        map[key] = t
    }
}
